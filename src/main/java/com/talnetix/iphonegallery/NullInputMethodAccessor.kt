/*
 * A do-nothing InputHookBase: clearing reports false, both lookups return null, and the manager is
 * never touched.
 */
package com.talnetix.iphonegallery

import android.view.View
import android.view.inputmethod.InputMethodManager

object NullInputMethodAccessor : InputHookBase() {

    override fun clearServedView(manager: InputMethodManager): Boolean = false

    override fun getServedView(manager: InputMethodManager): Any? = null

    override fun getNextServedView(manager: InputMethodManager): View? = null
}
