package com.talnetix.iphonegallery

import android.view.Window
import android.view.WindowInsets
import android.view.WindowInsetsController
import androidx.annotation.RequiresApi
import androidx.core.view.WindowInsetsCompat

/**
 * The system bar controller for Android 11 and later, where the platform's
 * [WindowInsetsController] hides and shows the bars. The keyboard is closed through [keyboard].
 * [window] is the window the controller belongs to; callers set it after construction.
 */
@RequiresApi(30)
class InsetsControllerApi30(
    private val insetsController: WindowInsetsController,
    private val keyboard: TypedWrapper
) : SystemBarsController() {

    @JvmField
    var window: Window? = null

    override fun onItemMoved(types: Int) {
        if (types and WindowInsetsCompat.Type.ime() != 0) {
            keyboard.hideSoftKeyboard()
        }
        insetsController.hide(platformTypes(types and WindowInsetsCompat.Type.ime().inv()))
    }

    override fun onItemRemoved(types: Int) {
        insetsController.show(platformTypes(types))
    }

    override fun onFinished() {
        insetsController.systemBarsBehavior =
            WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    /**
     * The platform types for the compat bits of status bars, navigation bars, caption bar and
     * keyboard; other bits are dropped.
     */
    private fun platformTypes(types: Int): Int {
        var result = 0
        if (types and WindowInsetsCompat.Type.statusBars() != 0) result = result or WindowInsets.Type.statusBars()
        if (types and WindowInsetsCompat.Type.navigationBars() != 0) result = result or WindowInsets.Type.navigationBars()
        if (types and WindowInsetsCompat.Type.captionBar() != 0) result = result or WindowInsets.Type.captionBar()
        if (types and WindowInsetsCompat.Type.ime() != 0) result = result or WindowInsets.Type.ime()
        return result
    }
}
