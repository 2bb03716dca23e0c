/*
 * Scan-completion callback that, when both flags are set, deletes the item's row through the
 * activity's content resolver by mediaStoreId, ignoring the scanned path and uri.
 */
package com.talnetix.iphonegallery

import android.app.Activity
import android.media.MediaScannerConnection
import android.net.Uri
import com.talnetix.iphonegallery.model.MediaItem

class MediaDeleteListener(
    val deleteAfterScan: Boolean,
    val deleteFromStore: Boolean,
    val activity: Activity,
    val item: MediaItem
) : MediaScannerConnection.OnScanCompletedListener {
    override fun onScanCompleted(path: String?, uri: Uri?) {
        if (deleteAfterScan && deleteFromStore) {
            try {
                val resolver = activity.contentResolver
                if (resolver != null) {
                    // The id goes in as a selection argument; a null item.uri throws here and the
                    // catch only prints it.
                    resolver.delete(
                        item.uri!!,
                        "_id = ?",
                        arrayOf(item.mediaStoreId.toString())
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
