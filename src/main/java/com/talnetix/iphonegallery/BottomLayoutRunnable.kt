/*
 * Shows or hides the selection bottom layout when run by calling updateSelectionLayout on the
 * fragment's activity. It passes the show flag, the shared MainActivity.bottomLayout and the
 * fragment's own binding bottomLayout.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.MainActivity

class BottomLayoutRunnable(
    private val fragment: PhotoGalleryFragment,
    private val showBottomLayout: Boolean,
    private val mode: Int) : Runnable {
    override fun run() {
        // Both branches make the same call with the same arguments, so the value of mode does not
        // change the outcome.
        when (mode) {
            0 -> {
                val bottomLayout = MainActivity.bottomLayout
                // Nothing happens if the shared bottom layout is null or fragment.activity is
                // null.
                if (bottomLayout != null) {
                    val childFragmentManager = fragment.activity
                    if (childFragmentManager != null) {
                        childFragmentManager.updateSelectionLayout(showBottomLayout, bottomLayout, fragment._binding.bottomLayout)
                    }
                }
            }
            else -> {
                val hiddenBottomBar = MainActivity.bottomLayout
                if (hiddenBottomBar != null) {
                    val childFragmentManager = fragment.activity
                    if (childFragmentManager != null) {
                        childFragmentManager.updateSelectionLayout(showBottomLayout, hiddenBottomBar, fragment._binding.bottomLayout)
                    }
                }
            }
        }
    }
}
