/*
 * Copies a file through NIO channels and holds a list state flow. processInput resets that flow to
 * LoadingState before starting a fetch job in the view-model scope.
 */
package com.talnetix.iphonegallery

import androidx.lifecycle.ViewModel
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import kotlinx.coroutines.launch

class FileCopyViewModel(val repository: MediaRepository3) : ViewModel() {

    /**
     * Starts in LoadingState; currentState is the same flow, not a copy.
     */
    val stateFlow = StateFactory.create<ListState>(LoadingState)
    val currentState = stateFlow

    fun copyFile(inFile: File, outFile: File) {
        var input: FileChannel? = null
        var output: FileChannel? = null
        try {
            input = FileInputStream(inFile).channel
            output = FileOutputStream(outFile).channel
            // Each read takes at most 1 MiB, so a 3 MiB file needs at least three rounds.
            val buffer = ByteBuffer.allocateDirect(1024 * 1024) // 1MB buffer
            var bytesRead: Int

            while (input.read(buffer).also { bytesRead = it } > 0) {
                // flip limits the write to the bytes just read, and clear makes the next read fill
                // from the start.
                buffer.flip()
                output.write(buffer)
                buffer.clear()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            throw e
        } finally {
            // Each close has its own try, so a failing input close still lets the output close.
            try {
                input?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                output?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    suspend fun processInput(source: String) {
        stateFlow.value = LoadingState // Set loading state

        // launch returns at once, so processInput does not wait for AlbumFetchJob.
        CoroutineLauncher.viewModelScope(this).launch(block = AlbumFetchJob(this, source))
    }
}
