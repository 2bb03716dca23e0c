/*
 * Turns the path strings into File objects and gives them, an empty string list, the activity and
 * the callback to a ScanConnectionClient, then connects a MediaScannerConnection that reports to
 * that client.
 */
package com.talnetix.iphonegallery

import android.app.Activity
import android.media.MediaScannerConnection

import java.io.File

import kotlin.jvm.functions.Function1

class ScanFilesLambda(
    val files: List<String>,
    private val activity: Activity,
    private val callback: (Any?) -> Unit
) {
    operator fun invoke() {
        val list = ArrayList<File>(files.size)
        for (next in files) {
            list.add(File(next))
        }

        val list2: MutableList<String> = ArrayList()
        val mediaScannerSaveJob = ScanConnectionClient(list, list2, activity, callback)
        val mediaScannerConnection = MediaScannerConnection(activity, mediaScannerSaveJob)
        // Set before connect() so the client already holds the connection when
        // MediaScannerConnection calls back into it.
        mediaScannerSaveJob.connection = mediaScannerConnection
        mediaScannerConnection.connect()
    }
}
