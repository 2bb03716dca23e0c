package com.talnetix.iphonegallery

import android.view.View
import androidx.annotation.IdRes
import androidx.viewbinding.ViewBindings

/**
 * Child lookup for the binding code: the first view with the id below rootView, typed as the
 * caller asks, or null. Only descendants are searched, never rootView itself.
 */
object ViewBinder {
    @JvmStatic
    fun <T : View> findChildViewById(@IdRes id: Int, rootView: View): T? = ViewBindings.findChildViewById(rootView, id)
}
