package com.talnetix.iphonegallery

import android.os.Environment

import com.talnetix.iphonegallery.ui.activity.WhatsAppStatusSavedActivity

class WhatsAppStatusLoader(private val activity: WhatsAppStatusSavedActivity) {
    suspend fun invoke() {
        val mediaRefresher = activity.viewModelLazy.value as MediaRefresher
        // Gives, for example, "<Downloads>/<app name>/WhatsApp Statuses", built from the app_name
        // string.
        val filePath = ViewHelper.concatFour(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath,
            "/",
            activity.getString(R.string.app_name),
            "/WhatsApp Statuses"
        )

        // Reloads the saved statuses from that folder.
        mediaRefresher.refresh(filePath)
    }
}
