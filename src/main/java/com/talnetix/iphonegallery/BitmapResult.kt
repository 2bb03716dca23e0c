/*
 * Holds a decoded bitmap with its extras map and gives it value equality, so two results match
 * when both the bitmap and the extras are equal.
 */
package com.talnetix.iphonegallery

import android.graphics.Bitmap

class BitmapResult(val bitmap: Bitmap, val extras: Map<*, *>) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BitmapResult) return false

        if (bitmap != other.bitmap) return false
        if (extras != other.extras) return false

        return true
    }

    override fun hashCode(): Int {
        var result = bitmap.hashCode()
        result = 31 * result + (extras.hashCode())
        return result
    }

    override fun toString(): String = "Value(bitmap=$bitmap, extras=$extras)"
}
