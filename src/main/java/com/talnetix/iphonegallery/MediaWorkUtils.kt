package com.talnetix.iphonegallery

import android.app.Activity
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File

/**
 * The pager's "Open with": offers the file at a path, through the app's file provider, to the
 * apps that can view its type.
 */
object MediaWorkUtils {
    @JvmStatic
    fun enqueueMediaWork(activity: Activity, path: String) {
        val uri = FileProvider.getUriForFile(activity, "com.talnetix.iphonegallery.provider", File(path))
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, WindowHelper.getMimeType(path))
            // The viewer gets temporary read access to the content uri.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.open_with)))
    }
}
