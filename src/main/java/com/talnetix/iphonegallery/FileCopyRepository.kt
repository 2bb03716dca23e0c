/*
 * A ViewModel that copies files channel to channel and publishes list loading state through a
 * state flow. loadAndNotify first emits LoadingState on _uiState, then starts LoadItemsAction in
 * the scope CoroutineLauncher gives for this ViewModel, so observers see loading before any later
 * result. copyFile does not touch the flow and blocks its caller until the copy ends or fails.
 */
package com.talnetix.iphonegallery

import androidx.lifecycle.ViewModel
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class FileCopyRepository (
    val repository: MediaRepository3
): ViewModel() {

    val _uiState = MutableStateFlow<ListState>(LoadingState)
    val uiState: StateFlow<ListState> = _uiState

    /**
     * An IOException is printed and rethrown, so callers can detect a failure.
     */
    fun copyFile(inFile: File, outFile: File) {
        var inChannel: FileChannel? = null
        var outChannel: FileChannel? = null
        try {
            inChannel = FileInputStream(inFile).channel
            outChannel = FileOutputStream(outFile).channel
            // A 1 MiB direct buffer; each pass reads up to that much, flips it so write sends only
            // the bytes just read, then clears it for the next read.
            var buffer = ByteBuffer.allocateDirect(1024 * 1024)
            while (inChannel.read(buffer) > 0) {
                buffer.flip()
                outChannel.write(buffer)
                buffer.clear()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            throw e
        } finally {
            // Each channel closes in its own try, so a failure closing the input still lets the
            // output close; close errors are only printed.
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

    suspend fun loadAndNotify(location: String) {
        _uiState.emit(LoadingState)
        CoroutineLauncher.scopeOf(this).launch { LoadItemsAction(this@FileCopyRepository, location).invoke(this) }
    }
}
