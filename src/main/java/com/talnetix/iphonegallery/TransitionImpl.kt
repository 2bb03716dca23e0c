package com.talnetix.iphonegallery

import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import androidx.core.view.ViewCompat
import kotlin.math.roundToInt

/**
 * Transition helpers for fragment effects.
 */
object TransitionImpl {
    /**
     * Sets [epicenter] to [view]'s bounds on screen, after every ancestor's scroll and matrix;
     * empty while the view has not been laid out.
     */
    @JvmStatic
    fun applyEpicenter(epicenter: Rect, view: View) {
        if (!ViewCompat.isLaidOut(view)) {
            epicenter.setEmpty()
            return
        }
        val rect = RectF(0f, 0f, view.width.toFloat(), view.height.toFloat())
        view.matrix.mapRect(rect)
        rect.offset(view.left.toFloat(), view.top.toFloat())
        var parent = view.parent
        while (parent is View) {
            val parentView: View = parent
            rect.offset(-parentView.scrollX.toFloat(), -parentView.scrollY.toFloat())
            parentView.matrix.mapRect(rect)
            rect.offset(parentView.left.toFloat(), parentView.top.toFloat())
            parent = parentView.parent
        }
        val location = IntArray(2)
        view.rootView.getLocationOnScreen(location)
        rect.offset(location[0].toFloat(), location[1].toFloat())
        epicenter.set(rect.left.roundToInt(), rect.top.roundToInt(), rect.right.roundToInt(), rect.bottom.roundToInt())
    }
}
