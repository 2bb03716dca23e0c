/*
 * Turns WindowInsetsCompat type masks into changes to the decor view's system UI flags.
 * onItemMoved sets the hide flag for each bar type in the mask, and onItemRemoved clears it. The
 * ime type goes to keyboard rather than to the flags. onFinished switches the view to sticky
 * immersive mode. Every flag change goes through the two helpers at the bottom, and each helper
 * edits only the given bits of the current value.
 */
package com.talnetix.iphonegallery

import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.core.view.WindowInsetsCompat

/**
 * Hides and shows the system bars of [window] through the decor view's system UI flags, as Android
 * versions before 11 require. The soft keyboard goes through [keyboard].
 */
@Suppress("DEPRECATION")
open class WindowControllerLegacy(
    @JvmField protected val window: Window,
    @JvmField protected val keyboard: TypedWrapper
) : SystemBarsController() {

    /**
     * Each type is tested on its own, so a mask that combines statusBars() and navigationBars()
     * sets both FULLSCREEN and HIDE_NAVIGATION, and bits for any other type are ignored.
     */
    override fun onItemMoved(types: Int) {
        if (types and WindowInsetsCompat.Type.statusBars() != 0) {
            setSystemUiFlag(View.SYSTEM_UI_FLAG_FULLSCREEN)
        }
        if (types and WindowInsetsCompat.Type.navigationBars() != 0) {
            setSystemUiFlag(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        }
        if (types and WindowInsetsCompat.Type.ime() != 0) {
            keyboard.hideSoftKeyboard()
        }
    }

    override fun onItemRemoved(types: Int) {
        if (types and WindowInsetsCompat.Type.statusBars() != 0) {
            clearSystemUiFlag(View.SYSTEM_UI_FLAG_FULLSCREEN)
            // A full-screen window flag would keep the status bar hidden.
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        if (types and WindowInsetsCompat.Type.navigationBars() != 0) {
            clearSystemUiFlag(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        }
        if (types and WindowInsetsCompat.Type.ime() != 0) {
            keyboard.showSoftKeyboard()
        }
    }

    /**
     * IMMERSIVE is cleared first, so only the sticky form is left in the flags.
     */
    override fun onFinished() {
        clearSystemUiFlag(View.SYSTEM_UI_FLAG_IMMERSIVE)
        setSystemUiFlag(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    /**
     * Reads, ORs and writes back, so flags already set stay set: with 2 set, adding 4 gives 6.
     */
    protected fun setSystemUiFlag(flag: Int) {
        val decorView = window.decorView
        decorView.systemUiVisibility = decorView.systemUiVisibility or flag
    }

    /**
     * ANDs with the inverse, so only the bits of flag are cleared. Clearing a flag that is not set
     * leaves the value unchanged.
     */
    protected fun clearSystemUiFlag(flag: Int) {
        val decorView = window.decorView
        decorView.systemUiVisibility = decorView.systemUiVisibility and flag.inv()
    }
}
