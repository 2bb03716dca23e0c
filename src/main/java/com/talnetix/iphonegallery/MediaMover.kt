package com.talnetix.iphonegallery

import android.app.Activity
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.StateFlow
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.channels.FileChannel

class MediaMover(  val repository: MediaRepository3
) : ViewModel() {

    val _loadingState = StateFactory.create<ListState>(LoadingState)
    val progressState: StateFlow<ListState> = _loadingState


    /**
     * Returns at once, because the move runs in a coroutine in this view model's scope. onLoading
     * and onComplete are handed to that coroutine.
     */
    fun moveItems(
        activity: Activity,
        itemsList11: String,
        destinationPath: String,
        onLoading:()->Unit,
        onComplete:()->Unit
    ) {

            ColorUtils.launchIn(
                ColorUtils.scopeOf(this),
                block = LoadMediaCoroutine(onLoading, itemsList11, destinationPath, this, activity, true, onComplete)
            )


    }

    /**
     * Copy a file from inFile to outFile
     */
    fun copyFile(inFile: File, outFile: File) {
        var source: FileChannel? = null
        var dst: FileChannel? = null
        try {
            source = FileInputStream(inFile).channel
            dst = FileOutputStream(outFile).channel
            // Each loop moves at most 1 MiB (1024 * 1024 bytes). A 3 MiB file needs at least three
            // reads.
            val buffer: ByteBuffer = ByteBuffer.allocateDirect(1024 * 1024)

            while (source.read(buffer) > 0) {
                buffer.flip()
                dst.write(buffer)
                buffer.clear()
            }
        } catch (e: IOException) {
            // IO errors are printed and rethrown, so the caller learns that outFile may be
            // partly written.
            e.printStackTrace()
            throw e
        } finally {
            // Each channel is closed in its own try, so a failure closing source still lets dst
            // close.
            try {
                source?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                dst?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /** Deletes the stored favorite for [path]; runs on the caller's thread. */
    fun removeFavoritePath(path: String) {
        repository.favoritesDao.deleteFavoritePath(path)
    }

    /** Store ids of the items sent to the trash from the viewer, kept while this view model lives. */
    val trashedIds = LinkedHashSet<Long?>()

    /** The source mode of the items the viewer shows; null outside the recycle bin. */
    var currentMode: MediaMode? = null

    fun addTrashedId(id: Long?) {
        trashedIds.add(id)
    }

    fun removeTrashedId(id: Long?) {
        trashedIds.remove(id)
    }
}
