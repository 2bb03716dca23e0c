package com.talnetix.iphonegallery

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

/**
 * Launches [block] in [scope] as [CoroutineLauncher.launch] does: bits 1 and 2 of [mask], or a
 * null value, leave the context and the start at their defaults.
 */
fun launchCoroutine(
    scope: CoroutineScope,
    context: CoroutineContext?,
    start: CoroutineStart?,
    block: suspend CoroutineScope.() -> Unit,
    mask: Int
): Job = CoroutineLauncher.launch(scope, context, start, block, mask)

/**
 * The owner's lifecycle scope, cancelled when the owner is destroyed.
 */
fun getLifecycleScope(owner: LifecycleOwner): LifecycleCoroutineScope = owner.lifecycleScope
