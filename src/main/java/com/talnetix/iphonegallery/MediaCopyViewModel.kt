package com.talnetix.iphonegallery

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import com.talnetix.iphonegallery.model.MediaItem
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class MediaCopyViewModel(
    val repository: MediaRepository3
):ViewModel()
{

    val uiState = StateFactory.create<ListState>(
        initialValue = LoadingState
    )

    val progressState = StateFactory.create<PhotoListState>(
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
     * An IOException is printed and rethrown to the caller.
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
            throw e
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
                repository = this@MediaCopyViewModel,
                key = destinationPath,
                items = selectedList,
                onGranted = onLoading,
                onDenied = onComplete,
                enabled = true
            )::run
        )

    }


    /**
     * Reads the photos into [uiState], then publishes them grouped by date in [progressState].
     */
    suspend fun loadMedia() {
        ItemsLoader(this).load()
    }

    /**
     * True while the date-grouped list has not been published yet ([EmptyListStateValue]).
     */
    val isLoading: StateFlow<Boolean> = progressState.map { it is EmptyListStateValue }
        .stateIn(CoroutineLauncher.viewModelScope(this), SharingStarted.Eagerly, true)

    /**
     * The published date-grouped list: media items with their date headers, empty while loading.
     */
    val albums: StateFlow<List<Any>> = progressState.map { (it as? ItemsState)?.items ?: emptyList() }
        .stateIn(CoroutineLauncher.viewModelScope(this), SharingStarted.Eagerly, emptyList())

    /**
     * Loads the photos the first time the screen is shown, when the storage permissions of this
     * Android version are granted (READ_MEDIA_IMAGES and READ_MEDIA_VIDEO from Android 13, read
     * and write external storage before).
     */
    suspend fun initialize(context: Context) {
        val permissions = if (AppFlags.isAndroid13OrLater()) {
            listOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        } else {
            listOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        if (permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }) {
            loadMedia()
        }
    }

    /**
     * Loads the photos again after a change on disk; [showLoading] first puts the list back into
     * its loading state.
     */
    suspend fun onRefresh(context: Context, showLoading: Boolean) {
        if (showLoading) {
            progressState.value = EmptyListStateValue
        }
        loadMedia()
    }
}
