package com.talnetix.iphonegallery

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

/**
 * The owner's lifecycle scope: it runs on the main thread and is cancelled when the owner is
 * destroyed.
 */
object LifecycleScopeProvider {
    fun getLifecycleScope(owner: LifecycleOwner): LifecycleCoroutineScope = owner.lifecycleScope

    fun getScope(owner: LifecycleOwner): LifecycleCoroutineScope = owner.lifecycleScope

    fun scopeOf(owner: LifecycleOwner): LifecycleCoroutineScope = owner.lifecycleScope
}
