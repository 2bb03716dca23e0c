package com.talnetix.iphonegallery.model

import android.graphics.Bitmap
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * One entry of the editor's filter strip: its name, the GPUImage filter it applies and a small
 * preview of the image with that filter. isSelected marks the strip's single choice.
 */
data class ImageFilter(
    val name: String,
    val filter: GPUImageFilter,
    val filterPreview: Bitmap,
    var isSelected: Boolean = false
)
