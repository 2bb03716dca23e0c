/*
 * Handles a delete confirmation dialog's click in one of two modes, set by the constructor used.
 * List mode deletes each existing file it can and records each deleted absolute path. It then asks
 * the media scanner to rescan every file in the list and hands the paths to its callback on the UI
 * thread. Single-file mode deletes one file and rescans it on success. It then reports success or
 * failure with the given path and dismisses the dialog.
 */
package com.talnetix.iphonegallery

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.talnetix.iphonegallery.adsLoad.AppOpenManager
import java.io.File

class DeleteConfirmListener : DialogInterface.OnClickListener {

    // 0: delete a list of files, 1: delete a single file
    private val mode: Int

    // Multi-file variant fields
    private val files: ArrayList<File>?
    private val deletedPaths: ArrayList<String>?
    private val activity: FragmentActivity?
    private val callback: Function1<ArrayList<String>, Unit>?

    // Single-file variant fields
    private val singleFile: File?
    private val context: Context?
    private val deleteCallback: Function2<Boolean, String, Unit>?
    private val path: String?

    constructor(
        file: File,
        context: BaseActivity,
        deleteCallback: Function2<Boolean, String, Unit>,
        path: String
    ) {
        // Only this mode's fields are set and the rest stay null; onClick force-unwraps just the
        // fields of its own mode.
        mode = 1
        this.singleFile = file
        this.context = context
        this.deleteCallback = deleteCallback
        this.path = path
        files = null
        deletedPaths = null
        activity = null
        callback = null
    }

    constructor(
        files: ArrayList<File>,
        deletedPaths: ArrayList<String>,
        activity: FragmentActivity,
        callback: Function1<ArrayList<String>, Unit>
    ) {
        mode = 0
        this.files = files
        this.deletedPaths = deletedPaths
        this.activity = activity
        this.callback = callback
        singleFile = null
        context = null
        deleteCallback = null
        path = null
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mode) {
            0 -> {
                val targetFiles = files!!
                val paths = deletedPaths!!
                val act = activity!!
                val cb = callback!!

                // A missing file or a failed delete adds no path, so the callback sees only files
                // actually removed. Paths are appended to the caller's list, which is not cleared
                // first.
                targetFiles.iterator().forEach { file ->
                    if (file.exists()) {
                        if (file.delete()) {
                            paths.add(file.absolutePath)
                        }
                    }
                }
                // Every file in the list is rescanned, including files that were missing or could
                // not be deleted.
                targetFiles.iterator().forEach { file ->
                    val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).apply {
                        data = Uri.fromFile(file)
                    }
                    act.sendBroadcast(intent)
                }
                act.runOnUiThread { cb(paths) }
            }

            else -> {
                val file = singleFile!!
                val ctx = context!!
                val cb = deleteCallback!!
                val filePath = path!!

                AppOpenManager.setShowingAd(true)
                if (file.exists()) {
                    if (file.delete()) {
                        val intent =
                            Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).apply {
                                data = Uri.fromFile(file)
                            }
                        ctx.sendBroadcast(intent)
                        cb(true, filePath)
                    } else {
                        cb(false, filePath)
                    }
                } else {
                    // A missing file reports false, the same as a failed delete.
                    cb(false, filePath)
                }
                dialog.dismiss()
            }
        }
    }
}
