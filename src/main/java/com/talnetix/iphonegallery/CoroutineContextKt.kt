/*
 * Merges coroutine contexts with special handling for copyable thread-context elements, builds a
 * scope context that falls back to Dispatchers.Default, and saves thread context on the nearest
 * undispatched coroutine frame. createScopeContext calls mergeContexts with isNewCoroutine true,
 * so the parent scope's copyable elements are copied or merged for the child.
 * updateStackFrameContext works on its own, walking continuation caller frames.
 */
package com.talnetix.iphonegallery

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

fun mergeContexts(
    context1: CoroutineContext,
    context2: CoroutineContext,
    isNewCoroutine: Boolean,
): CoroutineContext {
    // Tells whether a context holds elements that are copied into child coroutines
    val hasCopyableElements: (Boolean, CoroutineContext.Element) -> Boolean =
        { result, element -> result || element is CopyableThreadContextElement<*> }
    // Each fold starts at false and ORs in every element, so an empty context yields false.
    val hasElements1 = context1.fold(false, hasCopyableElements)
    val hasElements2 = context2.fold(false, hasCopyableElements)
    if (!hasElements1 && !hasElements2) {
        // Neither side has copyable elements, so plain + applies, and context2 elements replace
        // context1 elements with the same key.
        return context1 + context2
    }

    var leftover = context2
    val folded = context1.fold<CoroutineContext>(EmptyCoroutineContext) { acc, element ->
        if (element !is CopyableThreadContextElement<*>) return@fold acc + element
        val newElement = leftover[element.key]
        if (newElement == null) {
            // With no matching element in context2, a new coroutine gets a copy of the element and
            // any other case keeps the same instance.
            acc + if (isNewCoroutine) element.copyForChild() else element
        } else {
            leftover = leftover.minusKey(element.key)
            @Suppress("UNCHECKED_CAST")
            acc + (element as CopyableThreadContextElement<Any?>).mergeForChild(newElement)
        }
    }
    // Unmatched copyable elements from context2 are copied only when context2 has copyable
    // elements; otherwise leftover is added unchanged.
    if (hasElements2) {
        leftover = leftover.fold<CoroutineContext>(EmptyCoroutineContext) { acc, element ->
            if (element is CopyableThreadContextElement<*>) acc + element.copyForChild() else acc + element
        }
    }

    // leftover sits on the right, so its remaining elements override same-key elements in folded.
    return folded + leftover
}

fun CoroutineScope.createScopeContext(context: CoroutineContext): CoroutineContext {
    val scopeContext = mergeContexts(coroutineContext, context, true)
    // Dispatchers.Default is added only when the merged context is not Default itself and holds no
    // ContinuationInterceptor.
    return if (scopeContext !== Dispatchers.Default && scopeContext[ContinuationInterceptor.Key] == null) {
        scopeContext + Dispatchers.Default
    } else {
        scopeContext
    }
}

/**
 * Walks up the caller frames to the nearest undispatched coroutine and saves the thread
 * context in it.
 */
fun <T> Continuation<T>.updateStackFrameContext(
    context: CoroutineContext,
    oldValue: Any?,
): UndispatchedCoroutine? {
    // A continuation that is not a CoroutineStackFrame has no caller chain to walk, so the result
    // is null.
    val stackFrame = this as? CoroutineStackFrame ?: return null
    return if (context[UndispatchedKey.key] != null) {
        var found: CoroutineStackFrame = stackFrame
        // The loop moves up callerFrame until it meets a DispatchBoundary or the top of the chain,
        // and returns the first UndispatchedCoroutine above the starting frame after saving
        // context and oldValue in it.
        while (found !is DispatchBoundary) {
            found = found.callerFrame ?: break
            if (found is UndispatchedCoroutine) {
                return found.apply { saveThreadContext(context, oldValue) }
            }
        }
        null
    } else {
        null
    }
}
