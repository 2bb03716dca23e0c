package com.talnetix.iphonegallery

import android.graphics.Bitmap

import com.talnetix.iphonegallery.customView.EditorDrawCanvas
import com.talnetix.iphonegallery.ui.activity.EditActivity

// Puts the bitmap on the draw canvas and resizes the canvas to the bitmap's size.
class EditBitmapUpdateCoroutine(val editActivity: EditActivity, val backupBitmap: Bitmap?) : suspend () -> Unit {

    override suspend fun invoke() {
        val drawCanvas = editActivity.binding.canvasView as EditorDrawCanvas
        // The view is invalidated so it redraws with the new background.
        drawCanvas.backgroundBitmap = backupBitmap
        drawCanvas.invalidate()
        // The canvas takes the bitmap's pixel size. requestLayout is needed because changing
        // layoutParams fields alone does not trigger a new layout.
        drawCanvas.layoutParams.width = backupBitmap!!.width
        drawCanvas.layoutParams.height = backupBitmap.height
        drawCanvas.requestLayout()
    }
}
