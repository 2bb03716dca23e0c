/*
 * Loads an image file into a ClipViewLayout once its ImageView has been laid out, so the view's
 * size is known. The file is decoded twice: first for bounds only, then with a sample size from
 * ClipViewLayout.calculateInSampleSize. The result is scaled to the view's height and centered
 * horizontally through the layout's matrix.
 */
package com.talnetix.iphonegallery

import android.graphics.BitmapFactory
import android.view.ViewTreeObserver
import android.widget.ImageView

import com.talnetix.iphonegallery.customView.ClipViewLayout

class GlobalLayoutBitmapLoader(
    private val layout: ClipViewLayout,
    private val imagePath: String
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val bitmap = try {
            val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(imagePath, opts)
            opts.inSampleSize = ClipViewLayout.calculateInSampleSize(opts)
            opts.inJustDecodeBounds = false
            BitmapFactory.decodeFile(imagePath, opts) // 重載解碼
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        // The listener is removed only when decoding succeeds, so a failed decode is retried on
        // the next layout pass.
        if (bitmap != null) {
            val vWidth = layout.imageView.width
            val vHeight = layout.imageView.height
            val dWidth = bitmap.width
            val scale = vHeight.toFloat() / bitmap.height

            layout.minScale = scale // 設置縮放範圍
            layout.currentMatrix.reset() // 重置矩陣
            layout.currentMatrix.postScale(scale, scale) // 根據縮放調整

            // Centers the image horizontally: a 400x960 bitmap in a 1080x1920 view scales by 2 to
            // 800 wide, leaving (1080 - 800) / 2 = 140 px on each side.
            layout.currentMatrix.postTranslate((vWidth - dWidth * scale) / 2, 0f)
            layout.imageView.scaleType = ImageView.ScaleType.MATRIX
            layout.imageView.imageMatrix = layout.currentMatrix
            layout.imageView.setImageBitmap(bitmap) // 設置圖片

            // 移除監聽器避免重複觸發
            layout.imageView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }
}
