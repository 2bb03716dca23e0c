package com.talnetix.iphonegallery

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Carries an object a caller hands over ([payload]) and receives what a list reports about it.
 * The media adapters keep one as the listener of their rows and report taps, long presses and menu
 * actions by adapter position; a subclass decides what they do, and this base ignores them. The
 * window controllers keep one wrapping the window's decor view and show or hide the soft keyboard
 * through it.
 */
open class TypedWrapper(@JvmField val payload: Any?) {

    open fun onItemClick(position: Int) {}

    open fun onItemLongPress(position: Int) {}

    /**
     * [action] names what was tapped on the row, such as "itemClick" or "itemShare".
     */
    open fun onMenuAction(position: Int, action: String) {}

    /**
     * Opens the keyboard for the focused view of the payload view's window, or for the payload
     * view itself when nothing there has focus. The payload must be a View.
     */
    fun showSoftKeyboard() {
        val view = payload as View
        val target = view.rootView.findFocus() ?: view
        val inputMethodManager =
            view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(target, 0)
    }

    /**
     * Closes the keyboard of the payload view's window. The payload must be a View.
     */
    fun hideSoftKeyboard() {
        val view = payload as View
        val inputMethodManager =
            view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * A status cell reports which of its parts ([action]) was tapped at [position].
     */
    open fun onStatusItemClick(position: Int, action: StatusClickAction) {}
}
