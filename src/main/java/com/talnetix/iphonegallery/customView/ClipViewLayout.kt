/*
 * A RelativeLayout that stacks an ImageView under a ClipOverlayView and lets the user drag and
 * pinch-zoom the image beneath the overlay. Touch events become transforms on currentMatrix, and
 * each gesture starts again from the snapshot in savedMatrix. After each transform, centerImage
 * keeps the mapped image within the padded window or centers it, and the result is pushed to the
 * ImageView. Styled attributes read in init set the overlay's clip type, border width and
 * horizontal padding.
 */
package com.talnetix.iphonegallery.customView

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.RelativeLayout
import com.talnetix.iphonegallery.ClipOverlayView
import com.talnetix.iphonegallery.ClipType
import com.talnetix.iphonegallery.StyleableAttrs as ClipViewAttrs
import com.talnetix.iphonegallery.GlobalLayoutBitmapLoader
import kotlin.math.roundToInt
import kotlin.math.sqrt

class ClipViewLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    val currentMatrix: Matrix
    val savedMatrix: Matrix
    val startPoint: PointF
    val midPoint: PointF
    var oldDist: Float
    var mode: Int
    val matrixValues: FloatArray
    var minScale = 1f
    val maxScale = 8f
    var horizontalPadding = 0f
    var verticalPadding = 0f

    /**
     * Reads entry 0 of the matrix, the X scale (Matrix.MSCALE_X); the gestures here always scale
     * both axes together, so this value serves as the zoom factor.
     */
    private val matrixScale: Float
        get() {
            currentMatrix.getValues(matrixValues)
            return matrixValues[0]
        }

    var clipView: ClipOverlayView
    var imageView: ImageView

    /**
     * Maps the drawable's bounds through currentMatrix to find where the image sits, then
     * post-translates it. On each axis, an image at least as large as the padded window is pulled
     * back so no gap opens inside the padding, and a smaller image is centered. Example with width
     * 1000 and padding 50: a mapped rect from 80 to 1200 is wider than 900 and its left edge is
     * past 50, so deltaX is -30. A rect 600 wide starting at 100 gets (1000 - 600) / 2 - 100 =
     * 100.
     */
    fun centerImage() {
        val mRect = RectF()
        val drawable = imageView.drawable
        if (drawable != null) {
            mRect.set(
                    0f,
                    0f,
                    drawable.intrinsicWidth.toFloat(),
                    drawable.intrinsicHeight.toFloat()
            )
            currentMatrix.mapRect(mRect)
        }

        val height = mRect.height()
        val width = mRect.width()
        val deltaX: Float
        val deltaY: Float

        // Get height and width of container
        val containerWidth = imageView.width.toFloat()
        val containerHeight = imageView.height.toFloat()

        deltaX = if (width >= containerWidth - 2 * horizontalPadding) {
            if (mRect.left > horizontalPadding)
                -mRect.left + horizontalPadding
            else if (mRect.right < containerWidth - horizontalPadding)
                containerWidth - horizontalPadding - mRect.right
            else
                0f
        } else {
            (containerWidth - mRect.width()) / 2 - mRect.left
        }

        deltaY = if (height >= containerHeight - 2 * verticalPadding) {
            if (mRect.top > verticalPadding)
                -mRect.top + verticalPadding
            else if (mRect.bottom < containerHeight - verticalPadding)
                containerHeight - verticalPadding - mRect.bottom
            else
                0f
        } else {
            (containerHeight - mRect.height()) / 2 - mRect.top
        }
        currentMatrix.postTranslate(deltaX, deltaY)
    }

    /**
     * Loading is handed to a global-layout listener, which fires after layout passes, once the
     * ImageView's size is known.
     */
    fun setImageSrc(imageSrc: String) {
        imageView.viewTreeObserver.addOnGlobalLayoutListener(
                GlobalLayoutBitmapLoader(
                        this@ClipViewLayout,
                        imageSrc
                )
        )
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                // Moves rebuild currentMatrix from this snapshot plus the total offset since the
                // touch began, rather than adding up small steps.
                savedMatrix.set(currentMatrix)
                // Indexed assignment on PointF calls set(x, y), which stores the touch as the drag
                // origin.
                startPoint[event.x] = event.y
                mode = MODE_DRAG
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                // Fingers less than 10 px apart are ignored, because dividing by such a small
                // starting distance would make later scale ratios jump. The midpoint of the first
                // two pointers becomes the zoom pivot.
                oldDist = pointerDistance(event)
                if (oldDist > 10f) {
                    savedMatrix.set(currentMatrix)
                    midPoint[(event.getX(0) + event.getX(1)) / 2] =
                            (event.getY(0) + event.getY(1)) / 2
                    mode = MODE_ZOOM
                }
            }
            // Lifting either finger ends the gesture entirely; dragging only resumes on the next
            // ACTION_DOWN.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP -> mode = MODE_NONE
            MotionEvent.ACTION_MOVE -> {
                if (mode == MODE_DRAG) {
                    currentMatrix.set(savedMatrix)
                    currentMatrix.postTranslate(
                            event.x - startPoint.x,
                            event.y - startPoint.y
                    ) // create the transformation in the matrix of points
                    centerImage()
                } else if (mode == MODE_ZOOM) {
                    val newDist = pointerDistance(event)
                    if (newDist > 10f) {
                        currentMatrix.set(savedMatrix)
                        // The ratio is measured against the distance at gesture start and applied
                        // to savedMatrix. For example, fingers 200 px apart spreading to 300 px
                        // give 1.5 times the starting zoom.
                        val scale = newDist / oldDist // setting the scaling of the
                        // matrix...if scale > 1 means
                        // zoom in...if scale < 1 means
                        // zoom out
                        if (scale < 1) {
                            // matrixScale is the starting zoom here, because currentMatrix was
                            // just reset. Zooming out is only applied above minScale, and any
                            // overshoot below minScale is undone in 1% steps around the same
                            // pivot.
                            if (matrixScale > minScale) {
                                currentMatrix.postScale(scale, scale, midPoint.x, midPoint.y)
                                while (matrixScale < minScale) {
                                    currentMatrix.postScale(1.01f, 1.01f, midPoint.x, midPoint.y)
                                }
                            }
                            centerImage()
                        } else if (matrixScale * scale <= maxScale) {
                            currentMatrix.postScale(scale, scale, midPoint.x, midPoint.y)
                            centerImage()
                        }
                    }
                }
                // The matrix is pushed to the ImageView on every move, whichever mode is active.
                imageView.imageMatrix = currentMatrix
            }
        }
        // Consuming ACTION_DOWN is what makes the view receive the rest of the gesture.
        return true // indicate event was handled
    }

    companion object {
        private const val MODE_DRAG = 1
        private const val MODE_ZOOM = 2
        private const val MODE_NONE = 0

        @JvmStatic
        fun calculateInSampleSize(options: BitmapFactory.Options): Int {
            val srcHeight = options.outHeight
            val srcWidth = options.outWidth
            var inSampleSize = 1
            val desiredSize = 1024

            if (srcHeight > desiredSize || srcWidth > desiredSize) {
                val halfHeight = (srcHeight / 2.0).roundToInt()
                val halfWidth = (srcWidth / 2.0).roundToInt()

                while (halfHeight / inSampleSize >= desiredSize && halfWidth / inSampleSize >= desiredSize) {
                    inSampleSize *= 2
                }
            }
            return inSampleSize
        }

        @JvmStatic
        fun pointerDistance(event: MotionEvent): Float {
            val x = event.getX(0) - event.getX(1)
            val y = event.getY(0) - event.getY(1)
            return sqrt((x * x + y * y).toDouble()).toFloat()
        }
    }

    // Constructor
    init {
        currentMatrix = Matrix() // used for the image
        savedMatrix = Matrix() // used while the user drags or zooms
        startPoint = PointF() // starting point for dragging
        midPoint = PointF() // midpoint of pinch zoom
        oldDist = 1f // distance between fingers when first touching
        mode = MODE_NONE // what the user is currently doing
        matrixValues = FloatArray(9) // used to call matrix.getValues
        // Attribute indices 2, 0 and 1 of the styleable array give horizontal padding, border
        // width and clip type. Both sizes default to 1 dp converted to pixels.
        val typedArray =
                context.obtainStyledAttributes(attrs, ClipViewAttrs.CLIP_VIEW_LAYOUT)
        horizontalPadding =
                typedArray.getDimensionPixelSize(
                        2,
                        TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                1f,
                                resources.displayMetrics
                        ).toInt()
                ).toFloat()
        val clipBorderWidth =
                typedArray.getDimensionPixelSize(
                        0,
                        TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                1f,
                                resources.displayMetrics
                        ).toInt()
                )
        val clipTypeValue = typedArray.getInt(1, 0)
        // A value of 1 selects a circle; any other value, including the default 0, selects a
        // rectangle.
        val clipType =
                if (clipTypeValue == 1) ClipType.CIRCLE else ClipType.RECT
        // All values are copied into locals before the TypedArray is recycled, and it must not be
        // read after this point.
        typedArray.recycle()
        clipView = ClipOverlayView(context)
        clipView.setClipType(clipType)
        clipView.setClipBorderWidth(clipBorderWidth)
        clipView.setHorizontalPadding(horizontalPadding)
        imageView = ImageView(context)
        imageView.layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        )
        // Children draw in the order they are added, so the overlay is painted above the image.
        addView(imageView)
        addView(clipView)
    }



}
