package com.talnetix.iphonegallery

import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract

/**
 * Where WhatsApp keeps the statuses the status saver lists. From Android 11 the folder is read
 * through a document tree the user grants once in the system folder picker; earlier versions read
 * the folder's file path directly.
 */
object StatusDirectories {
    /**
     * The document id of WhatsApp's .Statuses folder on the primary storage volume, where
     * WhatsApp keeps statuses from Android 11 on.
     */
    const val statusDocumentId = "primary:Android/media/com.whatsapp/WhatsApp/Media/.Statuses"

    /**
     * The tree uri the folder picker returns when the user picks exactly the .Statuses folder;
     * any other pick is not accepted.
     */
    val expectedPath: String =
        DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", statusDocumentId)
            .toString()

    /**
     * The statuses folder currently in use: the tree the user granted (also saved under "WpPath"),
     * or, while access is being asked for, the folder's document uri. Null until the status
     * screen sets it.
     */
    var statusDirectoryUri: Uri? = null

    /**
     * The statuses folder as a file path, read below Android 11.
     */
    val path: String
        get() = Environment.getExternalStorageDirectory().absolutePath + "/WhatsApp/Media/.Statuses"
}
