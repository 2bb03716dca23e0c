/*
 * Handles taps in WhatsAppImagesPreviewActivity, with type choosing the action: 0 closes the
 * screen, 1 shares the current status item by its path, 2 sends it to WhatsApp, and any other
 * value saves it and reports the result in a toast.
 */
package com.talnetix.iphonegallery

import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.talnetix.iphonegallery.model.StatusItem
import com.talnetix.iphonegallery.ui.activity.WhatsAppImagesPreviewActivity

class WhatsAppPreviewClickListener(private val activity: WhatsAppImagesPreviewActivity, private val type: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> activity.finish()
            1 -> {
                val item: StatusItem = activity.whatsAppStatusModel
                activity.shareImage(item.path)
            }
            2 -> {
                val item: StatusItem = activity.whatsAppStatusModel
                // The stored path string is parsed into a Uri as it is, with no conversion.
                activity.shareToWhatsApp(Uri.parse(item.path))
            }

            else -> {
                // The check is by file name, so an item already saved is reported and not copied
                // again.
                val isExist = activity.statusFileExists(activity.whatsAppStatusModel.fileName)
                if (isExist) {
                    val message: String = activity.getString(R.string.already_saved)
                    MediaUtils.showCustomToast(activity, message)
                } else {
                    val isCopied = activity.saveStatus(activity.whatsAppStatusModel)
                    // isDownloaded and the save icon change only on success; on failure the item
                    // keeps its state and only a toast shows.
                    if (isCopied) {
                        val message: String = activity.getString(R.string.saved)
                        MediaUtils.showCustomToast(activity, message)
                        activity.whatsAppStatusModel.isDownloaded = true
                        val iv: ImageView = activity.save
                        iv.setImageResource(R.drawable.ic_double_tick_right)
                    } else {
                        val message: String = activity.getString(R.string.unable_to_save)
                        MediaUtils.showCustomToast(activity, message)
                    }
                }
            }
        }
    }
}
