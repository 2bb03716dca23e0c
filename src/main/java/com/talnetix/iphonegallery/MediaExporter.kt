/*
 * A ViewModel that shares the repository's favourite items as state starting at LoadingState,
 * copies files through NIO channels, and launches coroutines in its own scope that save text or
 * move selected media to a destination.
 */
package com.talnetix.iphonegallery

import android.app.Activity
import androidx.lifecycle.ViewModel
import com.talnetix.iphonegallery.model.MediaItem
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.channels.FileChannel

class MediaExporter constructor(

    val mediaRepository: MediaRepository3,
) : ViewModel() {
    /**
     * saveAndNotify sets this back to LoadingState before each launch.
     */
    val mutex = StateHolders.create<Any>(LoadingState)
    val pager = FlowSharing.toSharedState(
        WrappedFlow(mediaRepository.getFavoriteItems(), 0),
        CoroutineLauncher.scopeOf(this),
        SharingPolicy.create(),
        LoadingState,
    )


    /**
     * Copies in 1024 * 1024 byte chunks. Each read fills the buffer, flip exposes those bytes for
     * the write, and clear readies it for the next read; the loop ends when read returns -1.
     */
    fun copyFile(inFile: File, outFile: File) {
        var inputChannel: FileChannel? = null
        var outputChannel: FileChannel? = null
        try {
            inputChannel = FileInputStream(inFile).channel
            outputChannel = FileOutputStream(outFile).channel
            val DEFAULT_BUFFER_SIZE = 1024 * 1024
            val buffer = ByteBuffer.allocateDirect(DEFAULT_BUFFER_SIZE)
            while (inputChannel!!.read(buffer) > 0) {
                buffer.flip()
                outputChannel!!.write(buffer)
                buffer.clear()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            // The error is rethrown after logging, so callers still see it.
            throw e
        } finally {
            // Each channel is closed in its own try, so a failing input close still lets the
            // output close.
            try {
                inputChannel?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                outputChannel?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
    suspend fun saveAndNotify(text: String) {
        mutex.emit(LoadingState)
        CoroutineLauncher.launch(CoroutineLauncher.scopeOf(this), null, null,
            { LoadListCoroutine(this@MediaExporter, text).invoke() }, 3)

    }

    fun exportSelected(activity: Activity, selectedList:List<MediaItem>, destinationPath:String, onLoading:()-> Unit,
                       onComplete:()-> Unit) {

        CoroutineLauncher.launch(CoroutineLauncher.scopeOf(this), null, null,
            MoveFilesCoroutine(activity, this, destinationPath, selectedList.map { it.path }, onLoading,
                true, onComplete)::run, 3)

    }


}
