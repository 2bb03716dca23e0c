package com.talnetix.iphonegallery

import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope

class BitmapSaveJob(
    private val viewModel: BitmapSaveViewModel,
    private val sourceBitmap: Bitmap,
    private val shouldRecycle: Boolean,
    private val isCached: Boolean
) {
    /**
     * Emits LoadingEvent, then exactly one of ReadyState or ErrorEvent; a failure while emitting
     * LoadingEvent also ends in ErrorEvent.
     */
    suspend fun CoroutineScope.execute() {
        val result = runCatching {
            viewModel.imageBitmapState.emit(LoadingEvent())
            viewModel.repository.setWallpaper(sourceBitmap, shouldRecycle, isCached)
        }

        result.getOrNull()?.let { unit ->
            viewModel.imageBitmapState.emit(ReadyState(unit))
        }

        // Only the message is passed on, and it may be null.
        result.exceptionOrNull()?.let { throwable ->
            viewModel.imageBitmapState.emit(ErrorEvent(null, throwable.message))
        }
    }
}
