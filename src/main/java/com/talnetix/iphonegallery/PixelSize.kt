package com.talnetix.iphonegallery

/** One side of an image [Size] given as an exact number of pixels. */
data class PixelSize(val pixels: Int) : SizeDimension
