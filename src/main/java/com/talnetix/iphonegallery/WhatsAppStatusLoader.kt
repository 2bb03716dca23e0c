/*
 * Locates the folder where saved statuses live, a subfolder named after the app under the public
 * Downloads directory. The instance method passes that folder path to the activity's
 * whatsAppViewModel for refreshing, while the companion function reads the same folder directly
 * and turns its files into StatusItem values.
 */
package com.talnetix.iphonegallery

import android.content.Context
import android.os.Environment

import com.talnetix.iphonegallery.model.StatusItem
import com.talnetix.iphonegallery.ui.activity.WhatsAppStatusSavedActivity
import java.io.File

class WhatsAppStatusLoader(private val activity: WhatsAppStatusSavedActivity) {
    suspend fun invoke() {
        val mediaRefresher = activity.whatsAppViewModel
        // Built the same way as in loadStatuses, so the two paths must change together.
        val filePath = ViewHelper.concatFour(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath,
            "/",
            activity.getString(R.string.app_name),
            "/WhatsApp Statuses"
        )

        mediaRefresher.refresh(filePath)
    }

    companion object {
        /**
         * The statuses saved in "<Downloads>/<app name>/WhatsApp Statuses", newest first; each is
         * marked downloaded. A missing or unreadable folder gives an empty list.
         */
        fun loadStatuses(context: Context): List<StatusItem> {
            val folder = File(
                ViewHelper.concatFour(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath,
                    "/",
                    context.getString(R.string.app_name),
                    "/WhatsApp Statuses"
                )
            )
            // listFiles returns null for a missing or unreadable folder, and orEmpty turns that
            // into an empty list.
            return folder.listFiles().orEmpty()
                .filter { it.isFile }
                .sortedByDescending { it.lastModified() }
                .map {
                    // Any name that isVideoFile rejects, including non-media files, is typed as an
                    // image.
                    val type = if (it.name.isVideoFile()) StatusType.STATUS_VIDEO else StatusType.STATUS_IMAGE
                    StatusItem(it.name, it.path, type, it.lastModified(), true)
                }
        }
    }
}
