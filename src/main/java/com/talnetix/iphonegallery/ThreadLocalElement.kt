/*
 * Coroutine context element that puts value into threadLocal whenever the coroutine starts running
 * on a thread and puts back the thread's previous value when it stops, so the value follows the
 * coroutine across threads.
 */
package com.talnetix.iphonegallery

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.ThreadContextElement

internal class ThreadLocalElement<T>(
    private val value: T,
    private val threadLocal: ThreadLocal<T>
) : ThreadContextElement<T> {

    override val key: CoroutineContext.Key<*> = ThreadLocalKey(threadLocal)

    /**
     * The previous value returned here is what the coroutine machinery later hands to
     * restoreThreadContext.
     */
    override fun updateThreadContext(context: CoroutineContext): T {
        val oldState = threadLocal.get()
        threadLocal.set(value)
        return oldState
    }

    override fun restoreThreadContext(context: CoroutineContext, oldState: T) {
        threadLocal.set(oldState)
    }

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R  = operation(initial, this)

    override fun toString(): String = "ThreadLocal(value=$value, threadLocal = $threadLocal)"

    /**
     * Only this element's own key finds it, and every other key returns null.
     */
    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E?  = if (this.key == key) {this as E } else null

    override fun plus(context: CoroutineContext): CoroutineContext  = super.plus(context)

    /**
     * Removing its own key leaves an empty context, and any other key leaves the element as it is.
     */
    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext  = if(key == this.key) EmptyCoroutineContext else this
}
