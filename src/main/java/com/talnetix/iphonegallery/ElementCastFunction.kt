package com.talnetix.iphonegallery

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

/** A context element that saves and restores thread state (kotlinx.coroutines' ThreadContextElement). */
typealias TargetContextElement = ThreadContextElement<*>

object ElementCastFunction : Function1<CoroutineContext.Element, TargetContextElement?> {
    /**
     * Non-TargetContextElement elements map to null.
     */
    override fun invoke(element: CoroutineContext.Element): TargetContextElement? {
        return element as? TargetContextElement
    }
}
