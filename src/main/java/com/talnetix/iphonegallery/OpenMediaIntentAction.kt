/*
 * Hands the media behind the activity's intent to ShareMediaCoroutine on the IO dispatcher. URIs
 * from the two messenger providers, and file paths containing "/.", go on as the intent's own URI;
 * other files are first wrapped in a FileProvider content URI. Only that second branch sets the
 * external-app flag and marks an ad as showing, and it does so before building the URI.
 */
package com.talnetix.iphonegallery

import androidx.core.content.FileProvider
import com.talnetix.iphonegallery.adsLoad.AppOpenManager
import com.talnetix.iphonegallery.ui.activity.MediaViewFromIntentActivity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MediaViewFromIntentActivity.openMediaFromIntent() {
    // Provider URIs from messengers and hidden files are passed on as received
    if (
        intent.data.toString().startsWith("content://") &&
        intent.data.toString().contains("com.whatsapp.provider") ||
        intent.data.toString().startsWith("content://") &&
        intent.data.toString().contains("org.telegram.messenger.provider") ||
        filePath.contains("/.")
    ) {
        val data = intent.data
        // If intent.data is null, nothing is shared.
        data?.let {
            withContext(Dispatchers.IO) { ShareMediaCoroutine(mimeType, this@openMediaFromIntent, it).share() }
        }
    } else {
        val path = filePath
        val mime = mimeType
        AppFlags.isOpeningExternalApp = true
        AppOpenManager.setShowingAd(true)

        val fileUri = FileProvider.getUriForFile(
            this,
            "com.talnetix.iphonegallery.provider",
            File(path)
        )

        withContext(Dispatchers.IO) { ShareMediaCoroutine(mime, this@openMediaFromIntent, fileUri).share() }
    }
}
