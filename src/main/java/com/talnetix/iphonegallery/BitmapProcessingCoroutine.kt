/*
 * Runs a BitmapPipeline over the request with the loader's pending requests, the size, the
 * callback and whether a bitmap was supplied.
 */
package com.talnetix.iphonegallery

import android.graphics.Bitmap

class BitmapProcessingCoroutine(private val source: ImageRequest, private val loader: ImageLoader, private val size: Size, private val callback: LoadOptions, private val bitmap: Bitmap?) {
    suspend fun run() = BitmapPipeline(source, loader.pendingRequests, 0, source, size, callback, bitmap != null).process(source)
}
