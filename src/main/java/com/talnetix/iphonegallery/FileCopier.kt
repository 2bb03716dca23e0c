/*
 * A ViewModel that holds a progress StateFlow starting at LoadingState and copies one file into
 * another through FileChannels. copyFile blocks the calling thread, while startCopy resets the
 * flow to LoadingState and then launches a coroutine in viewModelScope.
 */
package com.talnetix.iphonegallery

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.channels.FileChannel

class FileCopier(
    val repository: MediaRepository3
) : ViewModel() {
    private val _progressState = MutableStateFlow<ListState>(LoadingState)
    val progressFlow = _progressState

    suspend fun startCopy() {
        _progressState.emit(LoadingState)
        viewModelScope.launch {

        }
    }
    fun copyFile(inFile: File, outFile: File){
        val BUFF_SIZE = 1024 * 1024 // 1 MB
        var channelFrom: FileChannel? = null
        var channelTo: FileChannel? = null
        try {
            channelFrom = FileInputStream(inFile).channel
            channelTo = FileOutputStream(outFile).channel
            val buffer = ByteBuffer.allocateDirect(BUFF_SIZE)
            // Each pass reads up to 1 MB, flips the buffer to write it out, then clears it for the
            // next read, so a 2.5 MB file needs at least three passes.
            while ((channelFrom.read(buffer)) > 0) {
                buffer.flip()
                channelTo.write(buffer)
                buffer.clear()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            // Rethrown after printing, so the caller still sees the failure once finally has run.
            throw e
        } finally {
            // Channels are closed separately and close errors are only printed, so one failing
            // close does not skip the other.
            if (channelFrom != null) {
                try {
                    channelFrom.close()
                } catch (ex: IOException) {
                    ex.printStackTrace()
                }
            }
            if (channelTo != null) {
                try {
                    channelTo.close()
                } catch (ex: IOException) {
                    ex.printStackTrace()
                }
            }
        }
    }
}
