/*
 * Runs one of two jobs for a VideoFragment when invoked as a function, fixed by which constructor
 * built it, told apart only by argument order. Mode 0 hands the selected paths to
 * processSelectedItems in a main-dispatcher coroutine. Mode 1 copies each selected file into the
 * directory named by currentAction and asks the media scanner to index each copy.
 */
package com.talnetix.iphonegallery

import android.media.MediaScannerConnection
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CopyFilesTask2 : () -> kotlin.Unit {

    // 0: processes the selected items in a coroutine, 1: copies the selected files into currentAction
    @JvmField
    val mode: Int
    @JvmField
    val owner: VideoFragment
    @JvmField
    val selectedItems: List<String>

    /**
     * Owner first with an ArrayList selects mode 0.
     */
    constructor(owner: VideoFragment, selectedItems: ArrayList<String>) {
        mode = 0
        this.owner = owner
        this.selectedItems = selectedItems
    }

    public override fun invoke() {
        when (mode) {
            0 -> {
                CoroutineScopeFactory.create(Dispatchers.Main).launch {
                    owner.processSelectedItems(selectedItems)
                }
            }
            else -> {
                // onCopyStarted is only posted to the main dispatcher, so the copy below may begin
                // before it runs, because the copy runs synchronously on the invoking thread.
                CoroutineScopeFactory.create(Dispatchers.Main).launch {
                    owner.onCopyStarted()
                }
                selectedItems.forEach { sourcePath ->
                    val target = owner.currentAction!!
                    val sourceFile = File(sourcePath)
                    if (sourceFile.exists()) {
                        val targetDirectory = File(target)
                        if (targetDirectory.exists().not()) {
                            targetDirectory.mkdirs()
                        }
                        // A file of the same name already at the target is overwritten.
                        val targetPath = target + File.separator + sourceFile.name
                        try {
                            FileInputStream(sourceFile).use { inputChannel ->
                            FileOutputStream(targetPath).use { outputChannel ->
                            val buffer = ByteArray(1024)
                            var read: Int
                            // Copies in 1024-byte chunks until read returns -1, so a 2500-byte
                            // file is written as 1024, 1024 and 452 bytes.
                            while (inputChannel.read(buffer).also { read = it } > 0) outputChannel.write(
                                buffer,
                                0,
                                read
                            )
                            MediaScannerConnection.scanFile(
                                owner.mActivity, arrayOf(
                                    targetPath
                                ), null,
                                MediaScanListener(5)
                            )
                            inputChannel.close()
                            outputChannel.close()
                            }
                            }
                        } catch (e: IOException) {
                            // A failing file is only logged, and the loop goes on with the next
                            // path.
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    /**
     * List first, then owner, selects mode 1, the copy.
     */
    constructor(selectedItems: List<String>, owner: VideoFragment) {
        mode = 1
        this.selectedItems = selectedItems
        this.owner = owner
    }
}
