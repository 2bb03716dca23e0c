package com.talnetix.iphonegallery

import android.graphics.SurfaceTexture
import android.hardware.Camera

/**
 * Renders camera frames through its current filter at its output size.
 */
interface FilterRenderer : Camera.PreviewCallback {
    var filter: PhotoFilter?
    var surfaceTexture: SurfaceTexture?
    val width: Int
    val height: Int
}
