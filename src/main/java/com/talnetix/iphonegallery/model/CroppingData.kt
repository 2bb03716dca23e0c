/*
 * Pairs a bitmap to be cropped with the aspect ratio the crop uses.
 */
package com.talnetix.iphonegallery.model

import android.graphics.Bitmap

data class CroppingData(
    val image: Bitmap,
    val aspectRatio: ImageAspectRatio
) {
    override fun toString(): String {
        return "CroppingData(image=$image, aspectRatio=$aspectRatio)"
    }
}
