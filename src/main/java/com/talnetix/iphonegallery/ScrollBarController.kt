package com.talnetix.iphonegallery

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView

/**
 * Thin scroll bar thumbs drawn over [recyclerView], one for each axis whose content is longer
 * than the list. The thumb offsets, lengths and visibility flags are kept current by the list's
 * scroll listener (ScrollTopListener kind 1); this class draws them. [threshold] is the shortest
 * list side, in pixels, that gets a bar. The bars are drawn only while [state] is not
 * [STATE_HIDDEN].
 */
class ScrollBarController(
    @JvmField val recyclerView: RecyclerView,
    @ColorInt thumbColor: Int,
    private val thickness: Int,
    @JvmField val threshold: Int
) : RecyclerView.ItemDecoration() {

    /** The list's height, the visible length of the vertical axis. */
    val verticalExtent: Int
        get() = recyclerView.height

    /** The list's width, the visible length of the horizontal axis. */
    val horizontalExtent: Int
        get() = recyclerView.width

    @JvmField
    var isVerticalVisible = false

    @JvmField
    var isHorizontalVisible = false

    /** Centre of the vertical thumb, from the top of the list. */
    @JvmField
    var verticalThumbOffset = 0

    @JvmField
    var verticalThumbLength = 0

    /** Centre of the horizontal thumb, from the start of the list. */
    @JvmField
    var horizontalThumbOffset = 0

    @JvmField
    var horizontalThumbLength = 0

    private var currentState = STATE_HIDDEN

    val state: Int
        get() = currentState

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = thumbColor }
    private val thumb = RectF()

    init {
        recyclerView.addItemDecoration(this)
    }

    /**
     * Switches between [STATE_HIDDEN] and [STATE_VISIBLE] and redraws the list.
     */
    fun setState(state: Int) {
        currentState = state
        recyclerView.invalidate()
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (currentState == STATE_HIDDEN) return
        val radius = thickness / 2f
        if (isVerticalVisible) {
            val top = verticalThumbOffset - verticalThumbLength / 2f
            thumb.set(
                (parent.width - thickness).toFloat(), top,
                parent.width.toFloat(), top + verticalThumbLength
            )
            c.drawRoundRect(thumb, radius, radius, paint)
        }
        if (isHorizontalVisible) {
            val start = horizontalThumbOffset - horizontalThumbLength / 2f
            thumb.set(
                start, (parent.height - thickness).toFloat(),
                start + horizontalThumbLength, parent.height.toFloat()
            )
            c.drawRoundRect(thumb, radius, radius, paint)
        }
    }

    companion object {
        const val STATE_HIDDEN = 0
        const val STATE_VISIBLE = 1
    }
}
