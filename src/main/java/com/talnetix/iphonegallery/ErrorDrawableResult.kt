/*
 * Result of a failed image request, holding an optional drawable, the request and the error, with
 * value equality over all three.
 */
package com.talnetix.iphonegallery

import android.graphics.drawable.Drawable

public class ErrorDrawableResult(
    override val drawable: Drawable?,
    override val request: ImageRequest,
    val throwable: Throwable,
) : ImageResult() {
    override fun equals(other: Any?): Boolean =
        this === other || other is ErrorDrawableResult && drawable == other.drawable &&
            request == other.request && throwable == other.throwable
    /**
     * A null drawable counts as 0 in the hash.
     */
    override fun hashCode(): Int =
        31 * (31 * (drawable?.hashCode() ?: 0) + request.hashCode()) + throwable.hashCode()
}
