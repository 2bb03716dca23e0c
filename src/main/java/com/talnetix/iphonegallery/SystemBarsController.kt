package com.talnetix.iphonegallery

/**
 * What the window controllers for the different Android versions share. Types are
 * WindowInsetsCompat.Type bits, such as 7 for status bars, navigation bars and caption bar
 * together.
 */
abstract class SystemBarsController {

    /**
     * Hides the bars of the given types.
     */
    abstract fun onItemMoved(types: Int)

    /**
     * Shows the bars of the given types.
     */
    abstract fun onItemRemoved(types: Int)

    /**
     * Makes hidden bars come back for a moment when the user swipes from the screen edge, then
     * hide again.
     */
    abstract fun onFinished()
}
