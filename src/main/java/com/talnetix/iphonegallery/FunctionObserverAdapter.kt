/*
 * Adapts an EditClickListener or a StateChangeHandler to a lifecycle Observer by passing each
 * onChanged value to the wrapped function. kind records which constructor ran, but every branch
 * acts the same. equals and hashCode go by the wrapped function, so two adapters around the same
 * function are equal.
 */
package com.talnetix.iphonegallery

import androidx.lifecycle.Observer as ValueObserver
import kotlin.jvm.internal.FunctionAdapter

// Wraps a one-argument function as a ValueObserver; equality and hash follow the wrapped function.
class FunctionObserverAdapter : ValueObserver<Any?>, FunctionAdapter {
    val kind: Int
    val function: (Any?) -> Any?

    constructor(function: EditClickListener) {
        kind = 0
        this.function = function
    }

    constructor(function: StateChangeHandler) {
        kind = 1
        this.function = function
    }

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> function.invoke(value)
            else -> function.invoke(value)
        }
    }

    override fun equals(other: Any?): Boolean {
        return when (kind) {
            // The other object must be both an Observer and a FunctionAdapter. A plain Observer
            // lambda is never equal to this adapter.
            0 -> if (other is ValueObserver<*> && other is FunctionAdapter) functionDelegate == other.functionDelegate else false
            else -> if (other is ValueObserver<*> && other is FunctionAdapter) functionDelegate == other.functionDelegate else false
        }
    }

    override fun getFunctionDelegate(): Function<*> =
        when (kind) {
            0 -> function
            else -> function
        }

    override fun hashCode(): Int {
        return when (kind) {
            0 -> functionDelegate.hashCode()
            else -> functionDelegate.hashCode()
        }
    }
}
