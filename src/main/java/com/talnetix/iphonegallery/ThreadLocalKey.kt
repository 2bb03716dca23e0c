/*
 * Coroutine context key that compares equal for the same ThreadLocal.
 */
package com.talnetix.iphonegallery

import kotlin.coroutines.CoroutineContext

data class ThreadLocalKey(
    val threadLocal: ThreadLocal<*>
) : CoroutineContext.Key<CoroutineContext.Element>
