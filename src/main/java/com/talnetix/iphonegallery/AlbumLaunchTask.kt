/*
 * Runs the item view model's saveAndNotify for the activity's folder path on the IO dispatcher,
 * and suspends the caller until it returns.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.AlbumMediaItemActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AlbumLaunchTask(
    private val activity: AlbumMediaItemActivity
) {
    suspend fun run() {
        val dispatcher = Dispatchers.IO

        withContext(dispatcher) {
            activity.getItemViewModel()
                .saveAndNotify(activity.folderPath)
        }
    }
}
