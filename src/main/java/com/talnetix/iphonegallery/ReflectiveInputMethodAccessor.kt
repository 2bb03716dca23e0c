/*
 * Reads and writes InputMethodManager internals through three reflected Field handles passed in at
 * construction. Access failures are caught and turned into false or null instead of propagating.
 */
package com.talnetix.iphonegallery

import android.view.View
import android.view.inputmethod.InputMethodManager

import java.lang.reflect.Field

class ReflectiveInputMethodAccessor(
    val hField: Field,
    val servedViewField: Field,
    val nextServedViewField: Field
) : InputHookBase() {

    /**
     * Writes null into the field held by nextServedViewField; true means the write went through.
     */
    override fun clearServedView(manager: InputMethodManager): Boolean {
        var z = false
        try {
            nextServedViewField.set(manager, null)
            z = true
            return true
        } catch (e: IllegalAccessException) {
            return z
        }
    }

    override fun getServedView(manager: InputMethodManager): Any? {
        var o: Any? = null
        try {
            o = hField.get(manager)
            return o
        } catch (e: IllegalAccessException) {
            return o
        }
    }

    override fun getNextServedView(manager: InputMethodManager): View? {
        var view: View? = null
        try {
            // A value that is not a View also yields null, through the ClassCastException branch.
            view = servedViewField.get(manager) as View?
            return view
        } catch (e: IllegalAccessException) {
            return view
        } catch (e: ClassCastException) {
            return view
        }
    }
}
