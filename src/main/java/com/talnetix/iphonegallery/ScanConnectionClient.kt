package com.talnetix.iphonegallery

import android.app.Activity
import android.media.MediaScannerConnection
import android.net.Uri
import java.io.File

/**
 * Scans [files] into the media store one after another over [connection]. Each path the scanner
 * reports with a uri is added to [scannedPaths]; after the last file the connection is closed and
 * [callback] is told on [activity]'s main thread whether every file got a uri.
 */
class ScanConnectionClient(
    private val files: List<File>,
    private val scannedPaths: MutableList<String>,
    private val activity: Activity,
    private val callback: (Any?) -> Unit
) : MediaScannerConnection.MediaScannerConnectionClient {

    /** Must be set before the connection connects; the callbacks scan and disconnect through it. */
    lateinit var connection: MediaScannerConnection

    private var next = 0
    private var allScanned = true

    override fun onMediaScannerConnected() {
        scanNext()
    }

    override fun onScanCompleted(path: String?, uri: Uri?) {
        if (uri != null && path != null) scannedPaths.add(path) else allScanned = false
        scanNext()
    }

    private fun scanNext() {
        if (next < files.size) {
            // A null MIME type lets the scanner infer the type from the file extension.
            connection.scanFile(files[next++].absolutePath, null)
            return
        }
        connection.disconnect()
        val result = allScanned
        activity.runOnUiThread { callback(result) }
    }
}
