/*
 * A horizontal slider over a nine-stop color gradient. Touches map the x coordinate to a position
 * between 0 and 1. onMeasure derives the bar geometry and the gradient shader from the measured
 * size. onDraw draws the gradient bar with a white outline and a selector disc filled with the
 * interpolated color, plus a larger preview disc while a finger is down. After every touch event,
 * if a listener is set, the picked color is written into the editor canvas's currentOptions.
 */
package com.talnetix.iphonegallery.customView

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.talnetix.iphonegallery.ColorSelectionListener
import com.talnetix.iphonegallery.EditorBindingHolder
import com.talnetix.iphonegallery.EditorLayoutBinding

class ColorPicker @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    companion object {
        @JvmStatic
        fun handleTouch(colorPicker: ColorPicker, event: MotionEvent) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    colorPicker.position =
                        (event.x / (colorPicker.width)).coerceIn(0.0f, 1.0f)
                    colorPicker.isTouching = true
                }

                MotionEvent.ACTION_MOVE -> {
                    colorPicker.position =
                        (event.x / (colorPicker.width)).coerceIn(0.0f, 1.0f)
                    colorPicker.isTouching = true
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    colorPicker.isTouching = false
                }
            }
            colorPicker.invalidate()
            val listener = colorPicker.selectionListener
            if (listener != null) {
                val color = colorPicker.getColor()
                // Apply the picked color to the drawing canvas of the editor
                val binding: EditorLayoutBinding = (listener as EditorBindingHolder).activity.binding
                (binding.canvasView as EditorDrawCanvas).currentOptions.color = color
            }
        }
    }

    /**
     * The nine stops are spaced evenly: getColor and the LinearGradient, which has no positions
     * array, both divide the range into eight equal segments, so the sampled color matches the
     * drawn bar.
     */
    private val gradientColors = intArrayOf(
        Color.RED,
        Color.YELLOW,
        Color.GREEN,
        Color.CYAN,
        Color.BLUE,
        Color.MAGENTA,
        Color.RED,
        Color.BLACK,  // Black
        Color.WHITE
    )

    /**
     * Runs from 0 at the left end to 1 at the right end, starting mid-bar.
     */
    private var position = 0.5f
    private val barPaint: Paint
    private val selectorPaint: Paint
    private val selectorFillPaint: Paint
    private var barCenterY = 0f
    private var selectorSize = 0f
    private var isTouching = false
    private val strokeExtra: Float
    private var selectionListener: ColorSelectionListener? = null

    init {
        val density = context.resources.displayMetrics.density
        // 2 dp in pixels: the white margin around the bar and the width of the selector's white
        // ring.
        strokeExtra = 2f * density
        barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
        }
        selectorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
        }
        selectorFillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        setPadding(0, 0, 0, 0)
        setOnTouchListener { _, event ->
            handleTouch(this, event)
            true
        }
    }

    /**
     * Interpolates linearly between neighbouring stops. Position 0.8125 scales to 6.5, which gives
     * stop 6 (red) to stop 7 (black) at fraction 0.5, i.e. rgb(127, 0, 0). At position 1 the index
     * is 8, and minOf keeps the end stop at 8 too, so the result is white.
     */
    private fun getColor(): Int {
        val scaledPosition = position * (gradientColors.size - 1)
        val index = scaledPosition.toInt()
        val fraction = scaledPosition - index
        val startColor = gradientColors[index]
        val endColor = gradientColors[minOf(index + 1, gradientColors.size - 1)]
        return Color.rgb(
            (Color.red(startColor) * (1 - fraction) + Color.red(endColor) * fraction).toInt(),
            (Color.green(startColor) * (1 - fraction) + Color.green(endColor) * fraction).toInt(),
            (Color.blue(startColor) * (1 - fraction) + Color.blue(endColor) * fraction).toInt()
        )
    }

    fun drawSelector(barCenterY: Float, selectorSize: Float, selectorInnerSize: Int, selectorColor:Int, canvas: Canvas){
        // Position 0 puts the center at selectorInnerSize and position 1 at width -
        // selectorInnerSize, keeping the disc inside the view. A white disc is drawn first, then
        // the color disc strokeExtra smaller on top, which leaves a white ring.
        val selectorX = position * (width - selectorInnerSize * 2) + selectorInnerSize
        selectorFillPaint.color = Color.WHITE
        canvas.drawCircle(selectorX, barCenterY, selectorSize, selectorFillPaint)
        selectorFillPaint.color = selectorColor
        canvas.drawCircle(selectorX, barCenterY, selectorSize - strokeExtra, selectorFillPaint)
    }

    override fun onDraw(canvas: Canvas) {
        val selectorInnerSize = (selectorSize / 2f)
        val paint = barCenterY
        barPaint.strokeWidth = strokeExtra + selectorSize / 1.5f
        // The outline stroke is strokeExtra wider than the bar and is drawn first, so the gradient
        // bar shows a white rim of strokeExtra / 2 on each side.
        selectorPaint.strokeWidth = strokeExtra + barPaint.strokeWidth

        canvas.drawLine(selectorInnerSize, paint, width - selectorInnerSize, paint, selectorPaint)
        canvas.drawLine(selectorInnerSize, paint, width - selectorInnerSize, paint, barPaint)

        val r1 = (selectorSize / 2f)
        drawSelector(barCenterY, r1, (selectorSize).toInt() / 2, getColor(), canvas)

        if (isTouching) {
            // While touching, a larger preview (radius 0.7 × selectorSize) is drawn above the bar
            // at y = selectorSize. For example, a view 90 px tall gives selectorSize 30, the bar
            // at y 75 and the preview at y 30 with radius 21.
            val r2 = selectorSize * 0.7f
            drawSelector(selectorSize, r2, (selectorSize / 1.4f).toInt(), getColor(), canvas)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val barWidth = measuredWidth.toFloat()
        val barHeight = measuredHeight.toFloat()
        // Equal start and end y make the gradient horizontal. It runs from a quarter of the height
        // in from each edge, and CLAMP extends the end colors past those points.
        val xPadding = barHeight / 4f
        val barTopY = barHeight / 2f
        val barBottomY = barHeight / 2f
        val shader = LinearGradient(
            xPadding, barTopY,
            barWidth - xPadding, barBottomY,
            gradientColors,
            null,
            Shader.TileMode.CLAMP
        )

        selectorSize = barHeight / 3f
        barPaint.shader = shader
        // This puts the bar at 2.5 × selectorSize, leaving room above it for the preview disc.
        barCenterY = (selectorSize / 2f) + (2 * selectorSize)
    }

    /**
     * handleTouch also casts this listener to EditorBindingHolder.
     */
    fun setColorSelectionListener(listener: ColorSelectionListener) {
        selectionListener = listener
    }
}
