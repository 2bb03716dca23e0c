/*
 * Applies pinch scaling to the controller's content frame, keeping the zoom within zoomRange, and
 * overlays the current zoom as a percentage. It claims the shared gestureState as ZOOM, so any
 * other gesture already in progress blocks zooming.
 */
package com.talnetix.iphonegallery

import android.view.ScaleGestureDetector
import kotlin.math.roundToInt
import kotlin.ranges.ClosedFloatingPointRange
import kotlin.ranges.rangeTo

class ZoomGestureListener(
    private val controller: PlayerGestureController,
) : ScaleGestureDetector.SimpleOnScaleGestureListener() {

    /** From a quarter of the media width up to four times it. */
    private val zoomRange: ClosedFloatingPointRange<Float> = 0.25f.rangeTo(4.0f)

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        if (!controller.preferences.useZoomControls) return false
        if (controller.activity.isLocked) return false

        if (controller.gestureState == null) {
            controller.gestureState = GestureType.ZOOM
        }
        if (controller.gestureState != GestureType.ZOOM) return false

        val mediaSize = controller.activity.videoSize ?: return true
        val contentFrameWidth = controller.contentFrame.width
        val mediaWidth = mediaSize.width

        // Returning true here avoids dividing by zero below.
        if (contentFrameWidth <= 0 || mediaWidth <= 0) return true

        val newScale = controller.contentFrame.scaleX * detector.scaleFactor
        // Example: a 1080 px frame, 1920 px media, scaleX 1.0 and factor 1.5 give 0.84375, which
        // is inside the range, so the scale becomes 1.5 and the overlay reads 84%.
        val newZoom = contentFrameWidth * newScale / mediaWidth

        if (newZoom in zoomRange) {
            controller.contentFrame.scaleX = newScale
            controller.contentFrame.scaleY = newScale
        }

        // Recomputed from the applied scale, so a rejected step still shows the unchanged zoom.
        val contentZoom = contentFrameWidth * controller.contentFrame.scaleX / mediaWidth
        val text = "${(100 * contentZoom).roundToInt()}%"
        controller.activity.showOverlayText(text, alignRight = null)
        return true
    }
}
