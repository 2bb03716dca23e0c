package com.talnetix.iphonegallery

import android.content.ContentResolver
import androidx.lifecycle.ViewModel
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.channels.FileChannel

class FileCopyViewModel2(
    val repository: MediaRepository3
) : ViewModel() {

    val statusFlow = StateFactory.create<ListState>(LoadingState)
    /**
     * Same object as statusFlow, not a copy; setting either updates both.
     */
    val statusFlowCopy = statusFlow


    // Copies in 1 MiB chunks; I/O errors are printed and rethrown.
    fun copyFile(inFile: File, outFile: File) {
        var inChannel: FileChannel? = null
        var outChannel: FileChannel? = null
        try {
            inChannel = FileInputStream(inFile).channel
            outChannel = FileOutputStream(outFile).channel
            val buffer = ByteBuffer.allocateDirect(1024 * 1024)
            // The loop ends when read returns -1 at end of file, and also when it returns 0.
            while (inChannel.read(buffer) > 0) {
                // flip limits the buffer to the bytes just read, so write sends only those.
                buffer.flip()
                outChannel.write(buffer)
                buffer.clear()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            throw e
        } finally {
            // Each close has its own try, so a failure closing the input still lets the output
            // close.
            try {
                inChannel?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                outChannel?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    suspend fun reload() {
        // Status goes back to loading before the list load is launched.
        statusFlow.value = LoadingState
        CoroutineLauncher.launch(
            CoroutineLauncher.scopeOf(this),
            null, null,
            { loadList() },
            3
        )
    }

    /** The recycle bin detail's trash list, [ResultState.Loading] until [getTrashImages] reads it. */
    val getTrashMediaListState = StateFactory.create<ResultState>(ResultState.Loading)

    /**
     * Reads the trashed items through the repository and publishes them as Success, or the failure
     * message as Error. The repository uses its own context, so [packageName] and
     * [contentResolver] are not read.
     */
    suspend fun getTrashImages(packageName: String, contentResolver: ContentResolver) {
        getTrashMediaListState.value = try {
            ResultState.Success(repository.loadTrashItems())
        } catch (e: Exception) {
            ResultState.Error(e.message)
        }
    }
}
