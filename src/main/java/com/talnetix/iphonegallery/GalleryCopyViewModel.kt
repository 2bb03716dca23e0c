package com.talnetix.iphonegallery

import android.app.Activity
import androidx.lifecycle.viewModelScope
import com.talnetix.iphonegallery.model.MediaItem
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class GalleryCopyViewModel(
    val repository: MediaRepository3
) : BaseViewModel() {

    val _loadingState = MutableStateFlow<ListState>(LoadingState)
    val _completedState = MutableStateFlow<PhotoListState>(EmptyListStateValue)

    /**
     * The videos tab's list. Loading until the first fetch completes; the fragment sets Loading
     * itself before each fetch.
     */
    val videosState = MutableStateFlow<VideosUiState>(VideosUiState.Loading)

    /**
     * Lazily starts collecting on the first subscriber and then stays active; Idle is shown until
     * a value arrives.
     */
    val itemsFlow = repository.getFavoriteItems().map { ListResult(it as List<*>) }
        .stateIn(viewModelScope, SharingStarted.Lazily, LoadingState)

    /**
     * Reads the device's videos, sorted by the videos tab's saved sort type and order, and
     * publishes them as Success. A failing query propagates and leaves the state unchanged.
     */
    suspend fun fetchVideos() {
        videosState.value = VideosUiState.Success(repository.getVideos())
    }

    // Copies the file through NIO channels; on an I/O error a partly written destination file is
    // removed and the error is rethrown to the caller.
    fun copyFile(inFile: File, outFile: File) {
        val bufferSize = 1024 * 1024 // 1 MB
        var inChannel: FileChannel? = null
        var outChannel: FileChannel? = null
        try {
            inChannel = FileInputStream(inFile).channel
            outChannel = FileOutputStream(outFile).channel
            val buffer = ByteBuffer.allocateDirect(bufferSize)
            while (inChannel.read(buffer) > 0) {
                // Switches the buffer from filling to draining, so write sends only the bytes just
                // read.
                buffer.flip()
                outChannel.write(buffer)
                // Resets position for the next read; without it the full buffer makes read return
                // 0 and the loop stops early.
                buffer.clear()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            if (outChannel != null) outFile.delete()
            throw e
        } finally {
            // Each close has its own try, so a failing input close still lets the output channel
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

    fun copyItems(
        activity: Activity,
        itemsList11: List<MediaItem>,
        destinationPath: String,
        onLoading: () -> Unit,
        onComplete: () -> Unit
    ) {
        viewModelScope.launch(
            block = SaveMediaCoroutine(
                activity,
                this,
                destinationPath,
                itemsList11.toMutableList(),
                null,
                onLoading,
                onComplete,
                true
            ) as suspend CoroutineScope.() -> Unit
        )
    }

}
