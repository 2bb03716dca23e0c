/*
 * Draws a dimmed overlay across the whole view with a clear window cut out of it: either a circle
 * of clipRadius centered in the view, or the rect clipRect. The dim color is painted into an
 * offscreen layer, the window is erased from it with a DST_OUT paint, and the layer is then
 * composited back. Each setter updates its field, syncs the border paint where needed and calls
 * invalidate so onDraw picks up the change.
 */
package com.talnetix.iphonegallery

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager

class ClipOverlayView(context: Context) : View(context, null, 0) {

    private val clipPaint = Paint().apply { isAntiAlias = true }
    private var clipType: ClipType = ClipType.CIRCLE
    private var clipRadius: Int = 0
    private var clipBorderWidth: Int = 0
    private val borderPaint: Paint = Paint().apply {
        style = Paint.Style.STROKE
        color = Color.TRANSPARENT
        // clipBorderWidth is still 0 when this runs, so the stroke stays at 0 until
        // setClipBorderWidth changes it.
        strokeWidth = clipBorderWidth.toFloat()
        isAntiAlias = true
    }
    private val eraseXfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)

    val clipRect: Rect
        get() = Rect(0, 0, width, height)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 設置裁剪區外的背景為黑色
        canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        canvas.drawColor(Color.parseColor("#a8000000"))

        // 設置裁剪區域
        clipPaint.xfermode = eraseXfermode

        // 根據裁剪類型繪製不同的邊框和裁剪區域
        when (clipType) {
            ClipType.CIRCLE -> {
                val centerX = width / 2
                val centerY = height / 2
                val radius = clipRadius
                canvas.drawCircle(
                    centerX.toFloat(),
                    centerY.toFloat(),
                    radius.toFloat(),
                    clipPaint
                ) // 畫圓形裁剪區域
                canvas.drawCircle(
                    centerX.toFloat(),
                    centerY.toFloat(),
                    radius.toFloat(),
                    borderPaint
                ) // 畫圓形的邊框
            }

            ClipType.RECT -> {
                // clipRect spans the whole view, so this erases the entire dim layer.
                canvas.drawRect(clipRect, clipPaint) // 畫矩形裁剪區域
                canvas.drawRect(clipRect, borderPaint) // 畫矩形的邊框
            }
        }

        canvas.restore()
    }

    fun setClipBorderWidth(width: Int) {
        clipBorderWidth = width
        borderPaint.strokeWidth = width.toFloat()
        invalidate()
    }

    fun setClipType(type: ClipType) {
        clipType = type
        invalidate()
    }

    /**
     * 设置左右间距
     *
     * @param horizontalPadding 左右间距
     */
    fun setHorizontalPadding(horizontalPadding: Float) {
        val wm =
            context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        val outMetrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(outMetrics)

        // The radius is half of the screen width minus both paddings: a 1080 px wide display with
        // 40 px padding gives (1080 - 80) / 2 = 500. It uses the display width, not the view's
        // width.
        clipRadius = ((outMetrics.widthPixels - 2 * horizontalPadding) / 2).toInt()
        invalidate()
    }
}
