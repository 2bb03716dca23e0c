package com.talnetix.iphonegallery

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talnetix.iphonegallery.model.MediaItem
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import java.util.SortedMap

/**
 * Both state flows are exposed under a second name each, and each pair points to the same flow
 * object.
 */
class SecureMoveTaskRunner(val mediaRepository: MediaRepository3) : ViewModel() {
    val ioStateFlow = StateFactory.create<Result3>(InitialSaveState)
    val statusFlow = ioStateFlow
    val loadingFlow = StateFactory.create<ListState>(LoadingState)
    val loadingState = loadingFlow

    /**
     * The hidden albums of the last successful scan, each album folder with its files.
     */
    val hiddenAlbums = MutableLiveData<SortedMap<*, *>>()

    /**
     * The items of every hidden album, from the last loadHiddenMedia.
     */
    val hiddenMedia = MutableLiveData<List<MediaItem>>()

    /**
     * Copies inFile into outFile through a 1 MiB direct buffer; FileOutputStream creates outFile
     * or truncates it if it already exists.
     */
    fun copyFile(inFile: File, outFile: File) {
        var inChannel: FileChannel? = null
        var outChannel: FileChannel? = null
        try {
            inChannel = FileInputStream(inFile).channel
            outChannel = FileOutputStream(outFile).channel
            val buffer = ByteBuffer.allocateDirect(1024 * 1024)
            // read returns -1 at end of file, which ends the loop.
            while (inChannel.read(buffer) > 0) {
                // flip switches the buffer from filling to draining, so write sends only the bytes
                // just read.
                buffer.flip()
                outChannel.write(buffer)
                // clear resets position and limit so the next read refills from the start.
                buffer.clear()
            }
        } catch (e: IOException) {
            // An IOException is printed and rethrown, so callers see a failed copy.
            e.printStackTrace()
            throw e
        } finally {
            // Each channel is closed in its own try, so a failure closing the input still lets the
            // output close.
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


    suspend fun startLoadingFlow() {
        // The state is reset to Default before the launch, so observers see the reset before any
        // new result.
        loadingFlow.value = LoadingState
        CoroutineLauncher.launch(
            CoroutineLauncher.scopeOf(this@SecureMoveTaskRunner),
            null,
            null,
            { this@SecureMoveTaskRunner.loadAlbums() },
            3
        )
    }

    suspend fun startCompletionFlow() {
        // The state returns to Default first, so a previous run's state is not shown while this
        // one runs.
        ioStateFlow.value = InitialSaveState
        CoroutineLauncher.launch(
            CoroutineLauncher.scopeOf(this@SecureMoveTaskRunner),
            null,
            null,
            { HiddenFolderScanner(this@SecureMoveTaskRunner).scan() },
            3
        )
    }

    fun saveSelectedMedia(
        activity: Activity,
        selectedList: List<String>,
        destinationPath: String,
        onLoading: () -> Unit,
        onComplete: () -> Unit
    ) {
        CoroutineLauncher.launch(
            CoroutineLauncher.scopeOf(this@SecureMoveTaskRunner),
            null,
            null,
            { DialogActionLambda(
                activity,
                this@SecureMoveTaskRunner,
                destinationPath,
                selectedList,
                onLoading,
                onComplete,
                true
            )(this) },
            3
        )
    }

    /**
     * Scans the hidden folder. The scanner publishes the result to ioStateFlow, and a successful
     * scan is posted to hiddenAlbums too, so this may run off the main thread.
     */
    fun loadHiddenAlbums() {
        HiddenFolderScanner(this).scan()
        val state = ioStateFlow.value
        if (state is SuccessResult4) {
            hiddenAlbums.postValue(state.data)
        }
    }

    /**
     * Rescans the hidden albums and posts the files of all of them, read straight from their
     * folders, to hiddenMedia.
     */
    fun loadHiddenMedia() {
        loadHiddenAlbums()
        val state = ioStateFlow.value
        if (state is SuccessResult4) {
            hiddenMedia.postValue(state.data.keys.flatMap { mediaRepository.listFolderMedia((it as File).path) })
        }
    }
}
