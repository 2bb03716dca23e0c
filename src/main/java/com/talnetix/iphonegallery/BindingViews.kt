package com.talnetix.iphonegallery

import android.view.View
import androidx.annotation.IdRes
import androidx.viewbinding.ViewBindings

/**
 * Child lookup for the binding code: the first view with the id below rootView, or null. Only
 * descendants are searched, never rootView itself.
 */
object BindingViews {
    @JvmStatic
    fun findChildViewById(@IdRes id: Int, rootView: View): View? = ViewBindings.findChildViewById(rootView, id)
}
