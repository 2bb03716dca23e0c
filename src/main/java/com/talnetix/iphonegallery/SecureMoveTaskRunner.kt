package com.talnetix.iphonegallery

import android.app.Activity
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.channels.FileChannel

/**
 * Both state flows are exposed under a second name each, and each pair points to the same flow
 * object.
 */
class SecureMoveTaskRunner(val mediaRepository: MediaRepository3) : CloseableViewModel() {
    val ioStateFlow = StateFactory.create(InitialSaveState.Default)
    val statusFlow = ioStateFlow
    val loadingFlow = StateFactory.create(LoadingState2.Default)
    val loadingState = loadingFlow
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
            // An IOException is printed and not rethrown, so callers see normal return either way.
            e.printStackTrace()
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
        loadingFlow.value = LoadingState2.Default
        CoroutineLauncher.launch(
            CoroutineLauncher.scopeOf(this@SecureMoveTaskRunner),
            null,
            null,
            AlbumLoadSuspend(this@SecureMoveTaskRunner, null),
            3
        )
    }

    suspend fun startCompletionFlow() {
        // The state returns to Default first, so a previous run's state is not shown while this
        // one runs.
        ioStateFlow.value = InitialSaveState.Default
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
        selectedList: MutableList<MediaModel>,
        destinationPath: String,
        onLoading: () -> Unit,
        onComplete: () -> Unit
    ) {
        CoroutineLauncher.launch(
            CoroutineLauncher.scopeOf(this@SecureMoveTaskRunner),
            null,
            null,
            DialogActionLambda(
                activity,
                this@SecureMoveTaskRunner,
                destinationPath,
                selectedList,
                null,
                onLoading,
                onComplete,
                true
            ),
            3
        )
    }
}
