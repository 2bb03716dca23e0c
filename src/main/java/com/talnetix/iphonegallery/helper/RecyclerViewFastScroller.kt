package com.talnetix.iphonegallery.helper

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talnetix.iphonegallery.R
import com.talnetix.iphonegallery.ScrollDirection
import kotlin.math.roundToInt

/**
 * A draggable handle on a track beside a RecyclerView, laid over the list. The handle follows the
 * list as it scrolls and hides [handleVisibilityDuration] ms after the last movement; dragging it
 * scrolls the list to the matching row and shows a popup with the text the adapter gives for that
 * row when the adapter implements [OnPopupTextUpdate]. Connect it with
 * [attachFastScrollerToRecyclerView]. The list must use a LinearLayoutManager (or a subclass).
 */
class RecyclerViewFastScroller @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Implemented by adapters whose rows have a label worth showing while fast scrolling, such as
     * the date of the media at [position]. Null shows no popup.
     */
    interface OnPopupTextUpdate {
        fun onChange(position: Int): CharSequence?
    }

    private val density = resources.displayMetrics.density
    private val trackThickness = dp(4)
    private val handleThickness = dp(8)
    private val handleLength = dp(48)

    @JvmField
    val trackView: View = View(context)

    @JvmField
    val handleImageView: ImageView = AppCompatImageView(context)

    @JvmField
    val popupTextView: TextView = AppCompatTextView(context)

    /**
     * Milliseconds the handle stays visible after the list stops moving or the drag ends. A
     * negative value keeps it visible.
     */
    @JvmField
    var handleVisibilityDuration: Int = 1000

    lateinit var recyclerView: RecyclerView

    /**
     * True while the user holds the handle.
     */
    @JvmField
    var dragging = false

    /**
     * Whether dragging the handle scrolls the list. While it does, list scrolls do not move the
     * handle, so the two do not fight.
     */
    @JvmField
    var scrollable = true

    /**
     * Changing the axis lays the track, handle and popup out again.
     */
    var direction: ScrollDirection = ScrollDirection.VERTICAL
        set(value) {
            field = value
            layoutParts()
        }

    private val hideHandle = Runnable { setVisible(handleImageView, false) }

    /**
     * Moves the handle to the list's scroll position, and hides it when the content fits the list.
     */
    @JvmField
    val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (dragging && scrollable) return
            val range: Int
            val extent: Int
            val offset: Int
            when (direction) {
                ScrollDirection.VERTICAL -> {
                    range = recyclerView.computeVerticalScrollRange()
                    extent = recyclerView.computeVerticalScrollExtent()
                    offset = recyclerView.computeVerticalScrollOffset()
                }
                ScrollDirection.HORIZONTAL -> {
                    range = recyclerView.computeHorizontalScrollRange()
                    extent = recyclerView.computeHorizontalScrollExtent()
                    offset = recyclerView.computeHorizontalScrollOffset()
                }
            }
            if (extent < range) {
                setViewVisibility(handleImageView, true)
                handleImageView.isEnabled = true
                trackView.isEnabled = true
                // The offset is measured against the scrollable distance (range less extent) so the
                // handle reaches the track's end when the last row comes into view.
                setThumbPosition(
                    offset.toFloat() / (range - extent) *
                        (getTrackEnd(this@RecyclerViewFastScroller) - getTrackStart(this@RecyclerViewFastScroller))
                )
                scheduleHandleHide()
            } else {
                setViewVisibility(handleImageView, false)
                trackView.isEnabled = false
                handleImageView.isEnabled = false
            }
        }
    }

    init {
        trackView.background = rounded(R.color.btn_light_grey_color)
        handleImageView.background = rounded(R.color.sky_blue_color)
        popupTextView.background = rounded(R.color.sky_blue_color)
        popupTextView.setTextColor(ContextCompat.getColor(context, R.color.white))
        popupTextView.setPadding(dp(12), dp(6), dp(12), dp(6))
        addView(trackView)
        addView(handleImageView)
        addView(popupTextView)
        layoutParts()
        handleImageView.visibility = View.INVISIBLE
        popupTextView.visibility = View.INVISIBLE
        handleImageView.setOnTouchListener { _, event -> onTouch(this, event) }
    }

    /**
     * Follows [recyclerView] from now on and places the handle for its current position.
     */
    fun attachFastScrollerToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        recyclerView.addOnScrollListener(scrollListener)
        post { scrollListener.onScrolled(recyclerView, 0, 0) }
    }

    /**
     * Puts the handle [offset] pixels past the start of the track, and centres the popup beside it.
     */
    fun setThumbPosition(offset: Float) {
        val position = getTrackStart(this) + offset
        when (direction) {
            ScrollDirection.VERTICAL -> {
                handleImageView.y = position
                val popupTop = position + (handleImageView.height - popupTextView.height) / 2f
                popupTextView.y = popupTop.coerceIn(0f, (height - popupTextView.height).toFloat().coerceAtLeast(0f))
            }
            ScrollDirection.HORIZONTAL -> {
                handleImageView.x = position
                val popupStart = position + (handleImageView.width - popupTextView.width) / 2f
                popupTextView.x = popupStart.coerceIn(0f, (width - popupTextView.width).toFloat().coerceAtLeast(0f))
            }
        }
    }

    private fun scheduleHandleHide() {
        handleImageView.removeCallbacks(hideHandle)
        if (handleVisibilityDuration >= 0 && !dragging) {
            handleImageView.postDelayed(hideHandle, handleVisibilityDuration.toLong())
        }
    }

    /**
     * Moves the handle under the finger and scrolls the list to the row at the same share of its
     * length.
     */
    private fun dragTo(event: MotionEvent) {
        val location = IntArray(2)
        getLocationOnScreen(location)
        val along = when (direction) {
            ScrollDirection.VERTICAL -> event.rawY - location[1] - handleImageView.height / 2f
            ScrollDirection.HORIZONTAL -> event.rawX - location[0] - handleImageView.width / 2f
        }
        val start = getTrackStart(this)
        val travel = getTrackEnd(this) - start
        if (travel <= 0f) return
        val offset = (along - start).coerceIn(0f, travel)
        setThumbPosition(offset)
        val adapter = recyclerView.adapter ?: return
        val itemCount = adapter.itemCount
        if (itemCount == 0) return
        val target = (offset / travel * (itemCount - 1)).roundToInt()
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is LinearLayoutManager) {
            layoutManager.scrollToPositionWithOffset(target, 0)
        } else {
            recyclerView.scrollToPosition(target)
        }
        val text = (adapter as? OnPopupTextUpdate)?.onChange(target)
        popupTextView.text = text
        setViewVisibility(popupTextView, text != null)
    }

    private fun layoutParts() {
        when (direction) {
            ScrollDirection.VERTICAL -> {
                trackView.layoutParams = LayoutParams(trackThickness, LayoutParams.MATCH_PARENT, Gravity.END).apply {
                    marginEnd = (handleThickness - trackThickness) / 2
                }
                handleImageView.layoutParams = LayoutParams(handleThickness, handleLength, Gravity.END or Gravity.TOP)
                popupTextView.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.TOP).apply {
                    marginEnd = handleThickness + dp(8)
                }
            }
            ScrollDirection.HORIZONTAL -> {
                trackView.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, trackThickness, Gravity.BOTTOM).apply {
                    bottomMargin = (handleThickness - trackThickness) / 2
                }
                handleImageView.layoutParams = LayoutParams(handleLength, handleThickness, Gravity.BOTTOM or Gravity.START)
                popupTextView.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.START).apply {
                    bottomMargin = handleThickness + dp(8)
                }
            }
        }
    }

    private fun rounded(colorRes: Int): GradientDrawable = GradientDrawable().apply {
        cornerRadius = dp(4).toFloat()
        setColor(ContextCompat.getColor(context, colorRes))
    }

    private fun dp(value: Int): Int = (value * density).roundToInt()

    companion object {
        /**
         * Shows the view, or makes it invisible while keeping its size, which the track bounds
         * depend on.
         */
        @JvmStatic
        fun setViewVisibility(view: View, visible: Boolean) {
            view.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        }

        /**
         * Same as [setViewVisibility].
         */
        @JvmStatic
        fun setVisible(view: View, visible: Boolean) {
            setViewVisibility(view, visible)
        }

        /**
         * Touch handling of the handle: pressing enlarges it and starts a drag, moving scrolls the
         * list (when [scrollable]), and lifting ends the drag, hides the popup and restarts the
         * handle's hide delay. Always consumes the event.
         */
        @JvmStatic
        fun onTouch(scroller: RecyclerViewFastScroller, event: MotionEvent): Boolean {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    scroller.dragging = true
                    scroller.handleImageView.removeCallbacks(scroller.hideHandle)
                    scroller.handleImageView.scaleX = 1.2f
                    scroller.handleImageView.scaleY = 1.2f
                    if (scroller.scrollable) scroller.dragTo(event)
                }
                MotionEvent.ACTION_MOVE -> if (scroller.scrollable) scroller.dragTo(event)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    scroller.dragging = false
                    scroller.handleImageView.scaleX = 1.0f
                    scroller.handleImageView.scaleY = 1.0f
                    setViewVisibility(scroller.popupTextView, false)
                    scroller.scheduleHandleHide()
                }
            }
            return true
        }

        /**
         * Where the handle's leading edge sits at the top (or start) of the track, in this view's
         * coordinates.
         */
        @JvmStatic
        fun getTrackStart(scroller: RecyclerViewFastScroller): Float = when (scroller.direction) {
            ScrollDirection.VERTICAL -> scroller.trackView.y
            ScrollDirection.HORIZONTAL -> scroller.trackView.x
        }

        /**
         * Where the handle's leading edge sits at the bottom (or end) of the track: the track's end
         * less the handle's length.
         */
        @JvmStatic
        fun getTrackEnd(scroller: RecyclerViewFastScroller): Float = when (scroller.direction) {
            ScrollDirection.VERTICAL ->
                scroller.trackView.y + scroller.trackView.height - scroller.handleImageView.height
            ScrollDirection.HORIZONTAL ->
                scroller.trackView.x + scroller.trackView.width - scroller.handleImageView.width
        }
    }
}
