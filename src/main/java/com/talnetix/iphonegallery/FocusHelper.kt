package com.talnetix.iphonegallery

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * Keyboard handling for a group of text fields that share one focus listener.
 */
object FocusHelper {
    /**
     * Closes the soft keyboard once focus has left every field in [fields]. Focus moving from one
     * field of the group to another keeps it open.
     */
    @JvmStatic
    fun handleFocusChange(fields: Array<EditText>, view: View?, hasFocus: Boolean) {
        for (field in fields) {
            if (field.hasFocus()) return
        }
        if (view == null) return
        val inputMethodManager =
            view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
