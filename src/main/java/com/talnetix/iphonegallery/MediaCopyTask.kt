/*
 * Runs a media copy or move as one suspending call, wrapping the file work between hooks the
 * caller supplies.
 */
package com.talnetix.iphonegallery

import android.app.Activity
import com.talnetix.iphonegallery.model.MediaItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MediaCopyTask(
    private val activity: Activity,
    private val callback: MediaExporter,
    private val destinationPath: String,
    private val selectedItems: List<MediaItem>,
    private val onPreExecute: () -> Unit,
    private val onPostExecute: () -> Unit,
    private val deleteOriginal: Boolean // whether to delete the original files after copying
) {
    suspend fun execute() {
        onPreExecute()
        // The file copy blocks, so it runs on the IO dispatcher, while both hooks run in the
        // caller's context; if the job throws, onPostExecute is not called.
        withContext(Dispatchers.IO) {
            MediaFileCopyJob(selectedItems, destinationPath, activity, deleteOriginal, callback).copy()
        }
        onPostExecute()
    }
}
