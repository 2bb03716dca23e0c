/*
 * A no-argument function over SecureFolderDetailActivity whose result depends on number. A value
 * of 0 inflates a ViewPagerBinding. A value of 1 returns the folderPath intent extra, which is
 * null if absent. Any other value flips isPaused, shows or hides the left and right layouts, and
 * returns Unit.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderDetailActivity

class SecureFolderDetailSupplier(private val activity: SecureFolderDetailActivity, private val number: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when(number) {
            0 -> {
                ViewPagerBinding.inflate(activity.getLayoutInflater())
            }
            1 -> {
                activity.intent.getStringExtra("folderPath")
            }
            else -> {
                // toggles the top and bottom bars
                activity.isPaused = !activity.isPaused
                if (activity.isPaused) {
                    activity.binding.leftLayout.show()
                    activity.binding.rightLayout.show()
                } else {
                    activity.binding.leftLayout.hide()
                    activity.binding.rightLayout.hide()
                }
                // Receives the value after the flip, so true here goes with both layouts shown.
                activity.setLightStatusBar(activity.isPaused)
                Unit
            }
        }
    }
}
