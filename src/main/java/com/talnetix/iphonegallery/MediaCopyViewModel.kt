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
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class MediaCopyViewModel(
    private val repository: MediaRepository3
):ViewModel()
{

    private val _uiState = StateFactory.create<ListState>(
        initialValue = LoadingState
    )

    private val progressState = StateFactory.create(
        initialValue = EmptyListStateValue
    )


    /**
     * Starts as LoadingState1 so collectors see loading before the first favorites list.
     */
    private val _state: StateFlow<Any?> = WrappedFlow(
        repository.getFavoriteItems(), 4
    ).stateIn(
        scope = CoroutineLauncher.viewModelScope(this),
        started = DispatcherProvider.get(),
        initialValue = LoadingState
    )


    /**
     * An IOException is printed and not rethrown; the caller gets no return value signalling
     * failure.
     */
    fun copyFile(inFile: File, outFile: File) {
        var inChannel: FileChannel? = null
        var outChannel: FileChannel? = null

        try {
// Open streams
            val bufferSize = 1024 * 1024
            inChannel = FileInputStream(inFile).getChannel()
            outChannel = FileOutputStream(outFile).getChannel()

// Copy through a 1 MB direct buffer
            val buffer = ByteBuffer.allocateDirect(bufferSize)
            // read returns -1 at end of file, which ends the loop.
            while (inChannel.read(buffer) > 0) {
                // flip switches the buffer from filling to draining before write.
                buffer.flip()
                outChannel.write(buffer)
                // clear resets position and limit so the next read fills the whole buffer.
                buffer.clear()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            // Each channel closes in its own try, so a failing close still lets the other close.
            try {
                if (inChannel != null) inChannel.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                if (outChannel != null) outChannel.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    fun copyMediaToFolder(
        activity: Activity,
        selectedList: List<MediaItem>,
        destinationPath: String,
        onLoading: () -> Unit,
        onComplete: () -> Unit
    ) {

        // Runs in the view model's scope, so it is cancelled when the view model is cleared.
        CoroutineLauncher.viewModelScope(this).launch(
            block = ActivityActionSuspend(
                activity = activity,
                statusViewModel = this@MediaCopyViewModel,
                folderPath = destinationPath,
                selectedList = selectedList,
                onStart = onLoading,
                onComplete = onComplete,
                fromGallery = true
            )
        )

    }

}
