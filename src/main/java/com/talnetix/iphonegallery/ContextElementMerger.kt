package com.talnetix.iphonegallery

import kotlin.coroutines.CoroutineContext

/** Fold step that keeps the first [ContextElement] found in a coroutine context. */
val contextElementMerger: (ContextElement?, CoroutineContext.Element) -> ContextElement? =
    { acc, element -> acc ?: (element as? ContextElement) }
