/*
 * Shares the current item with another app. It raises the external-app and ad flags, builds a
 * content URI for the item's file, then runs ShareMediaCoroutine on the main dispatcher.
 */
package com.talnetix.iphonegallery

import android.net.Uri
import androidx.core.content.FileProvider
import com.talnetix.iphonegallery.adsLoad.AppOpenManager
import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity
import java.io.File
import kotlinx.coroutines.withContext

class ShareMediaTask(private val activity: MediaViewPagerActivity) {
    suspend fun Run(){
        val currentItem = this.activity.currentItem
        if (currentItem != null) {
            val path = currentItem.path
            val mimeType = currentItem.mimeType
            AppFlags.openingExternalApp = true
            AppOpenManager.showingAd = true

            // FileProvider throws IllegalArgumentException when the file lies outside the paths
            // configured for this authority.
            val uri: Uri = FileProvider.getUriForFile(
                this.activity,
                "com.talnetix.iphonegallery.provider",
                File(path)
            )
            withContext(AppDispatchers.main) { ShareMediaCoroutine(mimeType, this@ShareMediaTask.activity, uri).share() }
        }
    }

}
