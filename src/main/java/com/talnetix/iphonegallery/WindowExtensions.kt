package com.talnetix.iphonegallery

import android.view.Window
import android.view.WindowManager
import androidx.annotation.RequiresApi
import androidx.core.view.WindowCompat

/**
 * Lets the window draw into the display cutout area on the short edges. The attributes object is
 * changed in place, so this must run before the window is added (in onCreate) to take effect.
 */
@RequiresApi(28)
fun adjustWindowAttributes(attributes: WindowManager.LayoutParams) {
    attributes.layoutInDisplayCutoutMode =
        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
}

/**
 * With [tran] false the content is laid out edge to edge, behind the status and navigation bars;
 * true restores the default fitting inside them.
 */
fun Window.setWindowFlag(tran: Boolean) {
    WindowCompat.setDecorFitsSystemWindows(this, tran)
}
