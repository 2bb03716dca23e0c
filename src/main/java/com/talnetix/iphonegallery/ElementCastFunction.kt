package com.talnetix.iphonegallery

import kotlin.coroutines.CoroutineContext

object ElementCastFunction : Function1<CoroutineContext.Element, TargetContextElement?> {
    /**
     * Non-TargetContextElement elements map to null.
     */
    override fun invoke(element: CoroutineContext.Element): TargetContextElement? {
        return element as? TargetContextElement
    }
}
