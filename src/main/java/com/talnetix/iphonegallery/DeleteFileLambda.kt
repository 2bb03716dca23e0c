/*
 * Passes an existing file to MediaScanDeleteClient, and otherwise logs an error.
 */
package com.talnetix.iphonegallery

import android.app.Activity
import android.util.Log
import java.io.File

class DeleteFileLambda(val filePath: String, val activity: Activity) {

    operator fun invoke(): Any {
        val file = File(filePath)
        // Yields Unit when the file exists, otherwise the Int returned by Log.e, hence the Any
        // return type.
        return if (file.exists()) {
            MediaScanDeleteClient(activity, file)
            Unit
        } else {
            Log.e("deleteFile", "File does not exist: ")
        }
    }
}
