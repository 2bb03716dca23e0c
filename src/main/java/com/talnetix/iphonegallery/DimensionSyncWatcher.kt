/*
 * Handles text changes in one of two size fields, acting only while the edited field has focus, so
 * text set on an unfocused field is skipped. It caps the typed number at the bitmap's width or
 * height and, if the shared link flag is set, writes the matching value into the paired field.
 */
package com.talnetix.iphonegallery

import android.graphics.Bitmap
import android.widget.EditText
import kotlin.jvm.internal.Ref

/**
 * Clamps a typed dimension to the bitmap size and, when linked, updates the other dimension
 * using the aspect ratio. Mode 0 handles the width field, any other mode the height field.
 */
class DimensionSyncWatcher(
    private val editedField: EditText,
    private val bitmap: Bitmap,
    private val linkEnabled: Ref.BooleanRef,
    private val pairedField: EditText,
    private val aspectRatio: Float,
    private val mode: Int
) : (String) -> Unit {
    override fun invoke(txt: String) {
        when (mode) {
            0 -> {
                if (!editedField.hasFocus()) return
                val input = CoroutineLauncher.textOf(editedField)
                // Empty text counts as 0. Text that is not a number, or too big for Int, becomes
                // Int.MAX_VALUE, so "99999999999" on a 400-wide bitmap is clamped to 400.
                var w = if (input.isEmpty()) 0 else input.toIntOrNull() ?: Int.MAX_VALUE
                if (w > bitmap.width) {
                    w = bitmap.width
                    editedField.setText(w.toString())
                }
                if (!linkEnabled.element) return
                // Divides by the ratio and truncates: width 400 with ratio 2.0 gives height 200.
                pairedField.setText((w / aspectRatio).toInt().toString())
            }
            else -> {
                if (!editedField.hasFocus()) return
                val input = CoroutineLauncher.textOf(editedField)
                var h = if (input.isEmpty()) 0 else input.toIntOrNull() ?: Int.MAX_VALUE
                if (h > bitmap.height) {
                    h = bitmap.height
                    editedField.setText(h.toString())
                }
                if (!linkEnabled.element) return
                // Multiplies by the ratio and truncates: height 150 with ratio 1.5 gives width
                // 225.
                pairedField.setText((h * aspectRatio).toInt().toString())
            }
        }
    }
}
