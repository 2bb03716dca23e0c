/*
 * A freehand drawing view in which each single-finger stroke builds a Path smoothed with quadratic
 * segments. When the finger lifts, the path is stored in pathOptions together with the
 * PaintOptions in force, and a fresh path and a copy of the options start the next stroke. onDraw
 * paints the optional background bitmap, then the stored paths in insertion order, then the stroke
 * in progress, reusing a single Paint. getBitmap renders the whole view onto white.
 */
package com.talnetix.iphonegallery.customView

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.talnetix.iphonegallery.CoroutineLauncher
import com.talnetix.iphonegallery.R
import com.talnetix.iphonegallery.model.PaintOptions

class EditorDrawCanvas(context: Context, attrs: AttributeSet) : View(context, attrs) {

    /**
     * Finished strokes are keyed by their own Path; insertion order is kept so that onDraw layers
     * them in the order they were drawn.
     */
    val pathOptions = LinkedHashMap<Path, PaintOptions>()
    private val paint = Paint()
    var backgroundBitmap: Bitmap? = null
    var lastX = 0f
    var downX = 0f
    var lastY = 0f
    var downY = 0f
    var multiTouch = false
    var currentPath = Path()
    var currentOptions = PaintOptions()


    init {
        paint.color = CoroutineLauncher.getColor(context, R.color.sky_blue_color)
        // Style, join, cap and antialiasing persist for every stroke, while color and width are
        // set again before each path in onDraw.
        paint.style = Paint.Style.STROKE
        paint.strokeJoin = Paint.Join.ROUND
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeWidth = 40f
        paint.isAntiAlias = true
    }

    fun getBitmap(): Bitmap {
        // The view must be laid out first, because createBitmap needs a width and height above
        // zero; the white fill shows under any transparent parts.
        val bitmap = Bitmap.createBitmap(this.width,this.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        this.draw(canvas)
        return bitmap
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()
        backgroundBitmap?.let {
            canvas.drawBitmap(it, 0f, 0f, null)
        }

        pathOptions.forEach { (path, options) ->
            paint.color = options.color
            paint.strokeWidth = options.strokeWidth
            canvas.drawPath(path, paint)
        }

        paint.color = currentOptions.color
        paint.strokeWidth = currentOptions.strokeWidth
        canvas.drawPath(currentPath, paint)
        canvas.restore()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y

        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                multiTouch = false
                downX = x
                downY = y
                currentPath.reset()
                currentPath.moveTo(x, y)
                lastX = x
                lastY = y
            }
            MotionEvent.ACTION_MOVE -> {
                if (event.pointerCount == 1 && !multiTouch) {
                    // Each point becomes a quadratic segment with the previous point as control
                    // and the midpoint as end, which gives a smooth curve. For example, last (10,
                    // 10) and new (20, 30) add a curve ending at (15, 20).
                    currentPath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2)
                    lastX = x
                    lastY = y
                }
                invalidate()
                return true
            }
            // Second finger on the screen
            MotionEvent.ACTION_POINTER_DOWN -> {
                // Once a second finger touches, the flag stays set until the next ACTION_DOWN, so
                // no further points are added to this stroke.
                multiTouch = true
                invalidate()
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (!multiTouch) {
                    // Finishes the curve at the last touch point, since quadTo stopped at a
                    // midpoint.
                    currentPath.lineTo(lastX, lastY)
                    // If nothing has been drawn
                    if (downX == lastX && downY == lastY) {
                        // A tap with no movement gets a tiny 1 x 2 px outline, so the stroke
                        // leaves a visible dot.
                        currentPath.lineTo(lastX, lastY + 2)
                        currentPath.lineTo(lastX + 1, lastY + 2)
                        currentPath.lineTo(lastX + 1, lastY)
                    }
                }
                // The stroke is stored even after multi-touch, with whatever points it had. A new
                // Path follows, so each stroke gets its own entry.
                pathOptions[currentPath] = currentOptions
                currentPath = Path()
                // A fresh copy keeps later changes, such as a color set by ColorPicker, from
                // altering the stroke just stored.
                currentOptions = PaintOptions(currentOptions.color, currentOptions.strokeWidth)
            }
        }

        invalidate()
        return true
    }

}
