@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.talnetix.iphonegallery

import android.view.View
import androidx.annotation.IdRes
import androidx.viewbinding.ViewBindings

/**
 * Static view helpers for adapters and screens: visibility switches (hiding means GONE), click
 * listeners that go through [SafeClickListener] so repeated taps within its interval are dropped,
 * and the child lookup used when binding inflated layouts.
 */
object ViewUtils {

    @JvmStatic
    fun hide(view: View) = view.hide()

    @JvmStatic
    fun show(view: View) = view.show()

    @JvmStatic
    fun setOnClick(view: View, onClick: (View) -> Any?) = view.setSafeClickListener(onClick)

    @JvmStatic
    fun setOnClickListener(view: View, onClick: (View) -> Any?) = view.setSafeClickListener(onClick)

    @JvmStatic
    fun setSafeClickListener(view: View, onClick: (View) -> Any?) = view.setSafeClickListener(onClick)

    @JvmStatic
    fun setClickListener(view: View, onClick: (View) -> Any?) = view.setSafeClickListener(onClick)

    /**
     * For a listener that is also a (View) -> Any? function (ClickListener), the function overload
     * above is picked; both make the same safe click.
     */
    @JvmStatic
    @kotlin.internal.LowPriorityInOverloadResolution
    fun setClickListener(view: View, listener: View.OnClickListener) = view.setSafeClickListener { listener.onClick(it) }

    /**
     * The first view with [id] below [rootView], or null. Only descendants are searched, never
     * rootView itself.
     */
    @JvmStatic
    fun findChildViewById(@IdRes id: Int, rootView: View): View? =
        ViewBindings.findChildViewById(rootView, id)
}
