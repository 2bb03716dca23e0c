/*
 * Collects hidden album folders into a map from each folder to its sorted files, then publishes it
 * as a success result on the owner's ioStateFlow. Each subdirectory of the hidden folder counts as
 * an album. Albums that list no files are deleted rather than added.
 */
package com.talnetix.iphonegallery

import android.os.Environment
import java.io.File

class HiddenFolderScanner(private val owner: SecureMoveTaskRunner) {


    fun scan() {
        val resultRef = owner.ioStateFlow
        val context = owner.mediaRepository.context
        val hiddenFolderMap: MutableMap<File, List<File>> = HashMap()
        // Gives "<external storage>/Android/media/<package name>/Gallery/.hidden".
        val hiddenPath = ViewHelper.concatFour(
            Environment.getExternalStorageDirectory().absolutePath,
            "/Android/media/",
            context.packageName,
            "/Gallery/.hidden"
        )

        val folderFile = File(hiddenPath)
        if (folderFile.exists()) {
            // listFiles can return null, and the null check covers that as well as an empty
            // folder.
            val filesInFolder = folderFile.listFiles()
            if (!filesInFolder.isNullOrEmpty()) {
                filesInFolder.forEach { albumFile ->
                    if (albumFile.isDirectory) {
                        // A null listing becomes an empty list, so it takes the same delete path
                        // as an empty album.
                        val files = albumFile.listFiles()?.toList()?.sortedWith(
                            MediaSortComparator(10)
                        )
                            ?: listOf()
                        // Empty album folders are removed instead of listed
                        if (files.isNotEmpty()) {
                            hiddenFolderMap[albumFile] = files
                        } else {
                            albumFile.delete()
                        }
                    }
                }
            }

        }
        val sortedMap =
            hiddenFolderMap.toSortedMap(MediaSortComparator(12))
        // Set even when the hidden folder is missing, which publishes an empty map.
        resultRef.value = SuccessResult4(sortedMap)
    }
}
