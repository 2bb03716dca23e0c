/*
 * Folds over a coroutine context. For each ContextElement it calls attachToCurrent with the
 * accumulator's context; other elements pass through unchanged.
 */
package com.talnetix.iphonegallery

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda

// Collects each thread context element together with the state it returns into the accumulator
object ThreadContextFolder :
    Lambda<ContextAccumulator>(2),
    Function2<ContextAccumulator, CoroutineContext.Element, ContextAccumulator> {
    override fun invoke(
        accumulator: ContextAccumulator,
        element: CoroutineContext.Element
    ): ContextAccumulator {
        if (element is ContextElement<*>) {
            val attach = element.attachToCurrent(accumulator.context)
            val index = accumulator.index
            // The state and its element share one index, so slot i of values pairs with slot i of
            // elements; both arrays need room for every ContextElement.
            accumulator.values[index] = attach
            accumulator.index = index + 1
            @Suppress("UNCHECKED_CAST")
            accumulator.elements[index] = element as ContextElement<Any?>
        }
        return accumulator
    }

}
