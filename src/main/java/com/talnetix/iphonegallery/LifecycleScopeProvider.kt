package com.talnetix.iphonegallery

import android.util.Base64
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

    /**
     * The ad-config server's "response" field is Base64 of the UTF-8 JSON text; this gives that
     * text back. Anything that is not Base64 throws IllegalArgumentException.
     */
    fun decode(response: String): String =
        String(Base64.decode(response, Base64.DEFAULT), Charsets.UTF_8)
}
