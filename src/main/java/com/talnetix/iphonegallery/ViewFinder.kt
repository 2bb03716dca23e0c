package com.talnetix.iphonegallery

import android.view.View
import androidx.annotation.IdRes
import androidx.viewbinding.ViewBindings

/**
 * Child lookup for the binding code, in Kotlin and Java: the first view with the id below
 * rootView, or null. Only descendants are searched, never rootView itself.
 */
object ViewFinder {
    @JvmStatic
    fun findView(@IdRes id: Int, rootView: View): View? = ViewBindings.findChildViewById(rootView, id)

    @JvmStatic
    fun findChildViewById(@IdRes id: Int, rootView: View): View? = ViewBindings.findChildViewById(rootView, id)

    @JvmStatic
    fun findViewById(@IdRes id: Int, rootView: View): View? = ViewBindings.findChildViewById(rootView, id)

    @JvmStatic
    fun findById(@IdRes id: Int, rootView: View): View? = ViewBindings.findChildViewById(rootView, id)
}
