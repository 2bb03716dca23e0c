/*
 * Runs one of two copy jobs, chosen by which public constructor built it. Type 0 launches
 * AlbumBatchMoveTask over the selected media items on the main dispatcher. Type 1 launches
 * AlbumRefreshTaskB the same way, then copies each listed source file into the activity's
 * pendingAction folder on the calling thread and asks the media scanner to index each copy.
 */
package com.talnetix.iphonegallery

import android.media.MediaScannerConnection
import com.talnetix.iphonegallery.model.MediaItem
import com.talnetix.iphonegallery.ui.activity.AlbumMediaItemActivity
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

class CopyFilesTask private constructor(
    private val activity: AlbumMediaItemActivity,
    private val selectedItems: List<*>,
    private val type: Int,
) : () -> Unit {

    constructor(activity: AlbumMediaItemActivity, selectedItems: ArrayList<*>) : this(activity, selectedItems, 0)

    /**
     * Type 1 expects String file paths; argument order alone picks this constructor over the type
     * 0 one.
     */
    constructor(selectedItems: List<*>, activity: AlbumMediaItemActivity) : this(activity, selectedItems, 1)

    override fun invoke() {
        when (type) {
            0 -> {
                AlbumMediaItemActivity.mediaItems
                val runnable = AlbumBatchMoveTask(activity, selectedItems as List<MediaItem>)
                CoroutineLauncher.launch(DispatcherHolder.create(MainDispatcherHolder.mainDispatcher), block = WorkBlock(runnable::run))
            }

            else -> {
                val runnable = AlbumRefreshTaskB(activity)
                CoroutineLauncher.launch(DispatcherHolder.create(MainDispatcherHolder.mainDispatcher), block = WorkBlock(runnable::run))
                for (folderpath in selectedItems as List<String>) {
                    // Re-read on each pass; a null pendingAction makes !! throw before that pass
                    // copies anything.
                    val destinationFolder = activity.pendingAction!!
                    val sourceFolder = folderpath

                    val sourceDir = File(sourceFolder)
                    if (sourceDir.exists()) {
                        val destinationDir = File(destinationFolder)
                        if (!destinationDir.exists()) {
                            destinationDir.mkdirs()
                        }

                        // Keeps the source's name: /a/b/x.jpg copied into /dst gives /dst/x.jpg,
                        // overwriting any existing file there.
                        val destFile = "$destinationFolder${File.separator}${sourceDir.name}"
                        try {
                            FileInputStream(sourceDir).use { inputStream ->
                            FileOutputStream(destFile).use { outputStream ->
                            val buffer = ByteArray(1024)
                            var length: Int
                            // read returns -1 at end of stream, which ends the loop; each pass
                            // writes only the bytes actually read.
                            while ((inputStream.read(buffer)
                                    .also { length = it }) > 0
                            ) {
                                outputStream.write(buffer, 0, length)
                            }
                            MediaScannerConnection.scanFile(
                                activity,
                                arrayOf(destFile),
                                null
                            ) { path, uri -> }

                            inputStream.close()
                            outputStream.close()
                            }
                            }
                        } catch (e: IOException) {
                            // Failures are only logged, and the loop continues with the next path.
                            e.printStackTrace()
                        }
                    }
                }

            }
        }

    }
}
