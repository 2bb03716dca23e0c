package com.talnetix.iphonegallery

import android.app.Activity
import android.media.MediaScannerConnection
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Puts files back out of the recycle bin before Android 11, where the bin is the app's own trash
 * folder and a trashed file was renamed into it.
 */
object RestoreFilesHelper {

    /**
     * Renames each item's file ([RecycleBinEntity.data]) out of the trash folder into [source]'s
     * folder under its name ([RecycleBinEntity.title]), on the IO dispatcher; a name already taken
     * there gets "(1)" before its extension, as copies do. The scanner reads the new and the old
     * path of each moved file and reports to [scanCallback]. [onComplete] gets true when every
     * file was moved, and is called on the IO thread.
     */
    fun restoreFiles(
        activity: Activity,
        source: RestoreSource,
        items: ArrayList<RecycleBinEntity>,
        scanCallback: MediaScannerConnection.OnScanCompletedListener,
        onComplete: (Boolean) -> Unit
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            val folder = File(
                when (source) {
                    RestoreSource.GALLERY -> GalleryUtils.getRestoreDirectory(activity)
                }
            )
            if (!folder.exists()) {
                folder.mkdirs()
            }
            var restored = true
            for (item in items) {
                val file = File(item.data)
                var target = File(folder, item.title)
                if (target.exists()) {
                    target = File(folder, target.nameWithoutExtension + "(1)" + item.title.removePrefix(target.nameWithoutExtension))
                }
                if (file.renameTo(target)) {
                    MediaScannerConnection.scanFile(activity, arrayOf(target.path, file.path), null, scanCallback)
                } else {
                    restored = false
                }
            }
            onComplete(restored)
        }
    }
}
