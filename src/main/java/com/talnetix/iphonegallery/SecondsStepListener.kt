/*
 * Click handler that steps the activity's slideshow interval by one second and mirrors the value
 * in the given label. Kind 0 decreases it, and any other kind increases it.
 */
package com.talnetix.iphonegallery

import android.view.View
import android.widget.TextView

import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity

class SecondsStepListener(
    private val activity: MediaViewPagerActivity,
    private val textView: TextView,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // At 1 a decrease does nothing. Otherwise, 4 becomes 3 and shows as "3 S".
                if (activity.slideshowSeconds > 1) {
                    val updatedSeconds = activity.slideshowSeconds - 1
                    activity.slideshowSeconds = updatedSeconds
                    textView.text = "$updatedSeconds S"
                } else {
                    return
                }
            }

            else -> {
                // At 10 or more an increase does nothing, so with the decrease floor, a value
                // starting in 1 to 10 stays there.
                if (activity.slideshowSeconds >= 10) return
                val updatedSeconds = activity.slideshowSeconds + 1
                activity.slideshowSeconds = updatedSeconds
                textView.text = "$updatedSeconds S"
            }
        }
    }
}
