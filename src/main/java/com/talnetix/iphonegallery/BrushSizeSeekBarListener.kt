/*
 * Scales the draw canvas's stroke width linearly with the seek bar's progress. This happens on
 * every progress change, whether or not the user moved the bar.
 */
package com.talnetix.iphonegallery

import android.widget.SeekBar

import com.talnetix.iphonegallery.customView.EditorDrawCanvas
import com.talnetix.iphonegallery.ui.activity.EditActivity

class BrushSizeSeekBarListener(val editActivity: EditActivity) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        val drawCanvas = editActivity.binding.canvasView as EditorDrawCanvas
        // Progress 100 gives the full full_brush_size dimension and 50 gives half. Progress 0
        // gives a width of zero.
        val strokeWidth = ((progress / 100f) * drawCanvas.resources.getDimension(R.dimen.full_brush_size))
        drawCanvas.currentOptions.strokeWidth = strokeWidth
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    override fun onStopTrackingTouch(seekBar: SeekBar?) {}
}
