/*
 * Acts as a one-argument callback for FeedBackActivity, chosen by type. Type 0 removes a photo
 * bitmap and refreshes the photo adapter. Any other type takes the current email text and styles
 * the action button as active or inactive.
 */
package com.talnetix.iphonegallery

import android.graphics.Bitmap
import com.talnetix.iphonegallery.ui.activity.FeedBackActivity

class RemoveListener(private val activity: FeedBackActivity, private val type: Int) :
    Function1<Any, Unit> {

    override fun invoke(arg: Any) {
        when (type) {
            0 -> {
                val bitmap = arg as Bitmap
                activity.photoBitmaps.remove(bitmap)
                // notifyDataSetChanged rebinds the whole list, because no removed position is
                // known.
                activity.photoViewFeedbackAdapter.notifyDataSetChanged()
            }

            else -> {
                val email = arg as String
                if (email.length >= 6 && activity.unusedList.isNotEmpty()) {
                    activity.binding.actionButton.background =
                        activity.resources.getDrawable(R.drawable.bg_sky_blue_10, null)
                    activity.binding.actionButton.setTextColor(activity.getColor(R.color.white))
                } else {
                    activity.binding.actionButton.background =
                        activity.resources.getDrawable(R.drawable.bg_btn_grey_10, null)
                    activity.binding.actionButton.setTextColor(activity.getColor(R.color.shimmer_color))
                }
            }
        }
    }
}
