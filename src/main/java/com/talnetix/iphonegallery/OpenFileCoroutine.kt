/*
 * Opens a file in an external app as a suspend task. It first resolves the path to a Uri and, when
 * no MIME type was given, finds one from the path, the Uri or the content resolver. It then builds
 * a VIEW intent with read permission and the caller's extras, and starts it directly or through a
 * chooser. When no activity can handle the exact type, the intent is retried with a wildcard type,
 * and a toast or error is shown when that fails too.
 */
package com.talnetix.iphonegallery

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import kotlin.coroutines.Continuation

import com.talnetix.iphonegallery.adsLoad.AppOpenManager

class OpenFileCoroutine(
    val activity: Activity,
    val filePath: String,
    val applicationId: String,
    val mimeType: String,
    val extras: HashMap<String, Boolean>,
    val forceChooser: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>? = null
) : suspend () -> Unit {

    override suspend fun invoke() {
        // Both flags are set on every call before the Uri is resolved, even when the file then
        // cannot be opened.
        AppOpenManager.isShowingAd = true
        AppFlags.openedExternally = true
        var uri: Uri? = null
        // showErrors stops a second message: an exception already reported by showError suppresses
        // the generic toast.
        var showErrors = true

        try {
             uri = MediaUtils.getFileUri(activity, filePath, applicationId)
        } catch (e: Exception) {
            MediaUtils.showError(activity, e)
            showErrors = false
        }

        if (uri == null && showErrors) {
            MediaUtils.showToastSafely(
                activity,
                activity.getString(R.string.unknown_error_occurred),
                Toast.LENGTH_SHORT
            )
        }

        if (uri == null) return

        var type = mimeType
        // A given MIME type is used unchanged; an empty one is looked up in three steps and may
        // stay empty.
        if (type.isEmpty()) {
            // Try to get mime type from the file path
            var mime = WindowHelper.getMimeType(filePath)

            // If that fails, try the path of the uri
            if (mime.isEmpty()) {
                mime = uri.path?.let { WindowHelper.getMimeType(it) }
                    ?: ""
            }

            // If both methods fail, query content resolver
            if (mime.isEmpty()) {
                try {
                    val cr = activity.contentResolver
                    mime = cr.getType(uri) ?: ""
                } catch (_: IllegalStateException) { }
            }
            type = mime
        }

        val intent = Intent().apply {
            action = Intent.ACTION_VIEW
            setDataAndType(uri, type)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // The is_from_gallery extra is added only when the target application id is this app's
            // own package.
            if (applicationId == activity.packageName) {
                putExtra("is_from_gallery", true)
            }
        }

        // add extra params
        extras.forEach { intent.putExtra(it.key, it.value) }

        intent.putExtra("real_file_path_2", filePath)

        fun openAsWildcardAsLastResort() {
            var wildcardType = type
            if (wildcardType.contains("/")) {
                wildcardType = "${
                    wildcardType.substringBefore(
                        "/"
                    )
                }/*"
            }
            intent.setDataAndType(uri, if (wildcardType.isEmpty()) "*/*" else wildcardType)
            try {
                activity.startActivity(intent)
            } catch (e: Exception) {
                MediaUtils.showToastSafely(
                    activity,
                    activity.getString(R.string.no_app_found),
                    Toast.LENGTH_SHORT
                )
            }
        }

        // An ActivityNotFoundException while building the chooser falls back to the wildcard type,
        // and any other exception is shown and ends the call.
        val chooserIntent = try {
            Intent.createChooser(intent, activity.getString(R.string.open_with))
        } catch (e: ActivityNotFoundException) {
            openAsWildcardAsLastResort()
            return
        } catch (e: Exception) {
            MediaUtils.showError(activity, e)
            return
        }

        try {
            // The chooser appears only when forceChooser is set; otherwise the plain intent is
            // started directly.
            activity.startActivity(if (forceChooser) chooserIntent else intent)
        } catch (e: ActivityNotFoundException) {
            openAsWildcardAsLastResort()
        } catch (e: Exception) {
            MediaUtils.showError(activity, e)
        }
    }
}
