/*
 * Handles a click on a preview control, with the action fixed by the actionId given at
 * construction: 0 finishes the activity, 1 shares the current status path, 2 passes that path
 * parsed as a Uri to shareToWhatsApp, and any other value saves the status. Every action reads the
 * activity's whatsAppStatusModel, and the save branch reports each outcome with a toast.
 */
package com.talnetix.iphonegallery

import android.net.Uri
import android.view.View
import com.talnetix.iphonegallery.ui.activity.WhatsAppVideosPreviewActivity

class PreviewClickListener(
    private val activity: WhatsAppVideosPreviewActivity,
    private val actionId: Int
) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        when (actionId) {
            0 -> {
                activity.finish()
            }

            1 -> {
                activity.shareImage(activity.whatsAppStatusModel.path)
            }

            2 -> {
                activity.shareToWhatsApp(Uri.parse(activity.whatsAppStatusModel.path))
            }

            else -> {
                // A file already present under the model's fileName counts as saved, so saveStatus
                // is not called and no state changes.
                if (activity.statusFileExists(activity.whatsAppStatusModel.fileName)) {
                    MediaUtils.showCustomToast(
                        activity,
                        activity.getString(R.string.already_saved)
                    )
                } else {
                    if (activity.saveStatus(
                            activity.whatsAppStatusModel
                        )
                    ) {
                        MediaUtils.showCustomToast(activity, activity.getString(R.string.saved))
                        // The isDownloaded flag and the tick icon change only after a successful
                        // save.
                        activity.whatsAppStatusModel.isDownloaded = true
                        activity.save.setImageResource(R.drawable.ic_double_tick_right)
                    } else {
                        // On a failed save the model's flag and the save icon stay as they were.
                        MediaUtils.showCustomToast(
                            activity,
                            activity.getString(R.string.unable_to_save)
                        )
                    }
                }
            }
        }
    }
}
