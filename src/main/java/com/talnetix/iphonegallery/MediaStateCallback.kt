package com.talnetix.iphonegallery

import android.media.MediaScannerConnection
import android.net.Uri

/**
 * Told by the media scanner once it has read a path a restore changed: the media lists no longer
 * match the device, so it marks the media as not up to date.
 */
class MediaStateCallback : MediaScannerConnection.OnScanCompletedListener {
    override fun onScanCompleted(path: String?, uri: Uri?) {
        AppFlags.mediaUpToDate = false
    }
}
