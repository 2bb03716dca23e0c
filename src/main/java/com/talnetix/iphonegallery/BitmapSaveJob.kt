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
     * Emits Loading, then exactly one of Success or DataError; a failure while emitting Loading
     * also ends in DataError.
     */
    suspend fun CoroutineScope.execute() {
        val result = runCatching {
            viewModel.imageBitmapState.emit(Loading())
            viewModel.repository.setWallpaper(sourceBitmap, shouldRecycle, isCached)
        }

        result.getOrNull()?.let { unit ->
            viewModel.imageBitmapState.emit(Success(unit))
        }

        // Only the message is passed on, and it may be null.
        result.exceptionOrNull()?.let { throwable ->
            viewModel.imageBitmapState.emit(DataError(null, throwable.message))
        }
    }
}
