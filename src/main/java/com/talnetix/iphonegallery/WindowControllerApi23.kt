package com.talnetix.iphonegallery

import android.view.Window

/**
 * The system bar controller for Android 6 and 7.x. Bars are hidden and shown as in
 * [WindowControllerLegacy]; navigation bar icons cannot be tinted before Android 8, so
 * [setTranslucentStatus] does nothing here and TranslucentStatusBarController overrides it.
 */
open class WindowControllerApi23(window: Window, keyboard: TypedWrapper) :
    WindowControllerLegacy(window, keyboard) {

    /**
     * True asks for dark navigation bar icons on a light bar.
     */
    open fun setTranslucentStatus(statusBarIsTranslucent: Boolean) {}
}
