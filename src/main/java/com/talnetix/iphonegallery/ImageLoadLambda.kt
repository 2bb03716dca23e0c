/*
 * Loads a request and returns its result, first logging the throwable of an ErrorDrawableResult.
 */
package com.talnetix.iphonegallery

import android.util.Log

 class ImageLoadLambda(
    private val loader: ImageLoader, private val request: ImageRequest
 ) {
    suspend operator fun invoke(): ImageResult {
        val result = loader.load(request)
        if (result is ErrorDrawableResult) {
            val logger = loader.logger
            // Logs only if a logger is set and its level is at or below Log.ERROR.
            if (logger != null && logger.level <= Log.ERROR) {
                logger.log("RealImageLoader", Log.ERROR, null, result.throwable)
            }
        }
        return result
    }
}
