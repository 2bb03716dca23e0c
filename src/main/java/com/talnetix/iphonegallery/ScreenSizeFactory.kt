/*
 * Produces a square Size whose sides both equal the larger display dimension; for example, 1080 by
 * 2400 pixels gives 2400 by 2400. Equality and hashing follow the context, so two factories built
 * on the same context compare equal.
 */
package com.talnetix.iphonegallery

import android.content.Context
import kotlin.math.max

class ScreenSizeFactory(private val context: Context) : ResourceLoaderFactory {

    override suspend fun awaitPreDraw(): Any {
        val d = context.resources.displayMetrics
        val size = max(d.widthPixels, d.heightPixels)
        val sizeS = PixelSize(size)
        return Size(sizeS, sizeS)
    }

    override fun equals(other: Any?) = (this === other) || (other is ScreenSizeFactory && context == other.context)

    override fun hashCode() = context.hashCode()

}
