/*
 * Feeds the albums screen from two sources. albumsState is moved by loadAlbums from loading to a
 * success result that holds the repository's sorted media. albumsFlow is built from the
 * repository's favorite items in the view model's scope. It also provides a channel-based file
 * copy and launches SaveMediaCoroutine jobs that copy media into a folder.
 */
package com.talnetix.iphonegallery

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.channels.FileChannel

class AlbumsViewModel(private val repository: MediaRepository3) : ViewModel() {

    val albumsState = StateFactory.create<MediaLoadState>(MediaLoadingState)

    val albumsFlow = FlowUtils.stateIn(
        WrappedFlow(repository.getFavoriteItems(), 1),
        ColorUtils.viewModelScope(this),
        DispatcherProvider.get(),
        LoadingState
    )

    fun copyFile(inFile: File, outFile: File) {
        var inChannel: FileChannel? = null
        var outChannel: FileChannel? = null
        try {
            inChannel = FileInputStream(inFile).channel
            outChannel = FileOutputStream(outFile).channel
            // 1 shl 20 is 1,048,576 bytes, so a 3 MB file takes three full reads. flip readies the
            // filled buffer for writing, and clear resets it for the next read. An empty input
            // ends the loop at once and leaves an empty outFile.
            val buffer = ByteBuffer.allocateDirect(1 shl 20)
            while (inChannel.read(buffer) > 0) {
                buffer.flip()
                outChannel.write(buffer)
                buffer.clear()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            // outChannel is set only after the output stream opened, so a failure opening the
            // input leaves any existing outFile untouched, while a later failure deletes the
            // partial copy before rethrowing.
            if (outChannel != null) {
                outFile.delete()
            }
            throw e
        } finally {
            // Each close has its own try, so a failing input close still lets the output close;
            // close errors are only logged and never replace an exception already thrown.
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

    suspend fun loadAlbums() {
        // Loading is posted before the query runs; on failure nothing more is posted, so
        // albumsState stays at MediaLoadingState.
        runCatching {
            albumsState.value = MediaLoadingState
            repository.getSortedAllMedia()
        }.onSuccess {
            albumsState.value = SuccessResult3(it)
        }
    }


    /**
     * Moves the items' files into destinationPath through SaveMediaCoroutine, as
     * GalleryCopyViewModel.copyItems does.
     */
    fun copyItems(
        activity: android.app.Activity,
        items: List<com.talnetix.iphonegallery.model.MediaItem>,
        destinationPath: String,
        onLoading: () -> Unit,
        onComplete: () -> Unit
    ) {
        ColorUtils.viewModelScope(this).launch(
            block = SaveMediaCoroutine(activity, this, destinationPath, items, null, onLoading, onComplete, true)
        )
    }
}
