/*
 * Decodes the image at a content Uri into a bitmap scaled to the screen width. It reports the
 * outcome through the view model's loadState: StartLoadRequest first, then ReadyState with the
 * bitmap or ErrorEvent with a message.
 */
package com.talnetix.iphonegallery

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri

internal class DecodePreviewLambda(
    private val owner: EditImageViewModel,
    private val uri: Uri
) : suspend () -> Unit {
    override suspend operator fun invoke(): Unit {
        // Loading is posted first; anything thrown while opening, decoding or scaling is reported
        // as ErrorEvent.
        val attempt = runCatching {
            owner.loadState.value = StartLoadRequest()
            val context = owner.editImageRepository.context
            context
                .contentResolver.openInputStream(uri)
                ?.use { input ->
                    val decodedBitmap = BitmapFactory.decodeStream(input)
                    val screenWidth = context.resources.displayMetrics.widthPixels
                    // The height keeps the aspect ratio using integer division: a 4000x3000 image
                    // on a 1080-pixel-wide screen gives 3000*1080/4000 = 810.
                    Bitmap.createScaledBitmap(
                        decodedBitmap,
                        screenWidth,
                        decodedBitmap.height * screenWidth / decodedBitmap.width,
                        false
                    )
                }

        }

        attempt
            .onSuccess { bitmap ->
                if (bitmap != null) {
                    owner.loadState.value = ReadyState(bitmap)
                } else {
                    // A null result here means openInputStream returned null, so no stream was
                    // read.
                    owner.loadState.value = ErrorEvent(message = "Unable to prepare image preview")
                }
            }
            .onFailure { error ->
                owner.loadState.value = ErrorEvent(message = error.message.toString())
            }
    }
}
