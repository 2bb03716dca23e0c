/*
 * Builds filter previews from a small copy of a bitmap. It reports the outcome through the view
 * model's filterState: StartLoadRequest first, then ReadyState with the previews or ErrorEvent.
 */
package com.talnetix.iphonegallery

import android.graphics.Bitmap

internal class ScaleBitmapLambda(
    private val owner: EditImageViewModel,
    private val bitmap: Bitmap
) : suspend () -> Unit {
    override suspend operator fun invoke(): Unit {
        val attempt = runCatching {
            owner.filterState.value = StartLoadRequest()
            val scaledBitmap = runCatching {
                // The width is fixed at 150 and the height keeps the ratio, so 600x400 gives
                // 400*150/600 = 100.
                Bitmap.createScaledBitmap(
                    bitmap,
                    150,
                    bitmap.height * 150 / bitmap.width,
                    false
                )
            }.getOrElse {
                // If scaling fails, the full-size bitmap is used instead, so a scaling error never
                // becomes ErrorEvent.
                bitmap
            }
            val filters = owner.editImageRepository.loadFilterPreviews(scaledBitmap)
            filters
        }

        attempt
            .onSuccess { filters ->
                owner.filterState.value = ReadyState(filters)
            }
            .onFailure { error ->
                owner.filterState.value = ErrorEvent(message = error.message.toString())
            }
    }
}
