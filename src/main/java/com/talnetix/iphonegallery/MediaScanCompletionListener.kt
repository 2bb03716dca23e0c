/*
 * Connects to the media scanner when constructed, scans mFile once the connection is up, then
 * disconnects when the scan reports completion.
 */
package com.talnetix.iphonegallery

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri

import java.io.File

internal class MediaScanCompletionListener(context: Context?, val mFile: File) :
    MediaScannerConnection.MediaScannerConnectionClient {
    private val connection: MediaScannerConnection

    init {
        connection = MediaScannerConnection(context, this)
        connection.connect()
    }

    override fun onMediaScannerConnected() {
        // A null MIME type makes the scanner infer the type from the file.
        connection.scanFile(mFile.absolutePath, null)
    }

    override fun onScanCompleted(path: String, uri: Uri?) {
        connection.disconnect()
    }
}
