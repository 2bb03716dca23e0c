package com.talnetix.iphonegallery

import android.view.WindowManager
import androidx.annotation.RequiresApi

/**
 * Display cutout handling for the full-screen viewers (Android 9 and later). Each call changes the
 * given window attributes in place, which takes effect when the window is added or its attributes
 * are set again.
 */
@RequiresApi(28)
object NavigationBarUtil {

    /**
     * Lets the content extend into the cutout area on the short edges of the screen.
     */
    @JvmStatic
    fun setTransparent(attributes: WindowManager.LayoutParams) {
        attributes.layoutInDisplayCutoutMode =
            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
    }

    @JvmStatic
    fun adjustAttributes(attributes: WindowManager.LayoutParams) = setTransparent(attributes)

    @JvmStatic
    fun applyAttributes(attributes: WindowManager.LayoutParams) = setTransparent(attributes)

    @JvmStatic
    fun applyWindowAttributes(attributes: WindowManager.LayoutParams) = setTransparent(attributes)

    @JvmStatic
    fun setWindowAttributes(attributes: WindowManager.LayoutParams) = setTransparent(attributes)

    /**
     * Back to the default: the content stays out of the cutout area in portrait.
     */
    @JvmStatic
    fun clearActiveState(attributes: WindowManager.LayoutParams) {
        attributes.layoutInDisplayCutoutMode =
            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT
    }
}
