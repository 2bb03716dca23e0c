/*
 * Saves the bitmap through the view model's repository, emitting a loading event on saveResult,
 * then either a ready state with the returned Uri or an error event.
 */
package com.talnetix.iphonegallery

import android.graphics.Bitmap
import android.net.Uri

class SaveImageWork(
    private val viewModel: EditImageViewModel,
    private val bitmap: Bitmap,
    private val uri: Uri,
) {
    suspend fun run() {
        val result =
            runCatching {
                viewModel.saveResult.emit(LoadingEvent())
                viewModel.editImageRepository.saveFilteredImage(bitmap, uri)
            }

        val newUri = result.getOrNull()
        if (result.isSuccess && newUri != null) {
            viewModel.saveResult.emit(ReadyState(newUri))
        } else if (result.isSuccess) {
            // A save that succeeds but returns null is still reported as an error.
            viewModel.saveResult.emit(ErrorEvent(null, "Unable to save Image"))
        } else {
            // An exception with no message yields the text "null".
            viewModel.saveResult.emit(ErrorEvent(null, result.exceptionOrNull()?.message.toString()))
        }
    }
}
