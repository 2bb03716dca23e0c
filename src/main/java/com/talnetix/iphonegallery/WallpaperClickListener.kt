/*
 * Handles the wallpaper screen's clicks by an integer code: code 0 turns the preview's drawable
 * into a bitmap, scales it to the wallpaper manager's desired minimum height and passes it to the
 * bitmap view model with flags chosen by the activity's wallpaper type; any other code closes the
 * activity.
 */
package com.talnetix.iphonegallery

import android.app.WallpaperManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.Toast
import com.talnetix.iphonegallery.ui.activity.SetWallpaperActivity

internal class WallpaperClickListener(
    private val activity: SetWallpaperActivity,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                MediaUtils.showToastSafely(activity, activity.getString(R.string.setting_wallpaper), Toast.LENGTH_SHORT)
                // With no drawable in the preview the click ends right after the toast, with
                // nothing saved.
                val drawable: Drawable = activity.binding.wallpaperPreview.imageView.drawable ?: return
                val intrinsicWidth: Int = drawable.intrinsicWidth
                val intrinsicHeight: Int = drawable.intrinsicHeight
                // A BitmapDrawable's bitmap is reused when it already matches the intrinsic size;
                // otherwise it is rescaled, e.g. a 2000x1000 bitmap with 1000x500 intrinsics
                // becomes a new 1000x500 bitmap.
                val create: Bitmap = if (drawable is BitmapDrawable) {
                    val bitmap: Bitmap? = drawable.bitmap
                    require(bitmap != null) { "bitmap is null" }
                    if (intrinsicWidth == bitmap.width) {
                        if (intrinsicHeight == bitmap.height) {
                            bitmap
                        } else {
                            Bitmap.createScaledBitmap(bitmap, intrinsicWidth, intrinsicHeight, true)
                        }
                    } else {
                        Bitmap.createScaledBitmap(bitmap, intrinsicWidth, intrinsicHeight, true)
                    }
                } else {
                    // Draw the drawable at its intrinsic size, then restore its original bounds
                    val bounds: Rect = drawable.bounds
                    val left: Int = bounds.left
                    val top: Int = bounds.top
                    val right: Int = bounds.right
                    val bottom: Int = bounds.bottom
                    // ARGB_8888 uses four bytes per pixel, so a 1080x1920 drawable needs about 8.3
                    // MB.
                    val create2: Bitmap = Bitmap.createBitmap(
                        intrinsicWidth,
                        intrinsicHeight,
                        Bitmap.Config.ARGB_8888
                    )
                    drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                    drawable.draw(Canvas(create2))
                    drawable.setBounds(left, top, right, bottom)
                    create2
                }
                // The catch covers only the rescaling and saving below, not the bitmap built
                // above.
                try {
                    val wallpaperManager: WallpaperManager = activity.wallpaperManager
                    val desiredMinimumHeight: Int = wallpaperManager.desiredMinimumHeight
                    val height: Float = create.height.toFloat()
                    // One factor scales both sides to keep the aspect ratio: with a desired height
                    // of 2400 and a 1200x1600 image, f is 1.5 and the result is 1800x2400.
                    val f: Float = desiredMinimumHeight.toFloat() / height
                    val scaledBitmap = Bitmap.createScaledBitmap(
                        create,
                        (create.width * f).toInt(),
                        desiredMinimumHeight,
                        true
                    )

                    // Type 0 saves with flags true,false, type 1 with false,true and type 2 with
                    // both true; any other value saves nothing but still shows the progress bar.
                    val wallpaperType: Int = activity.wallpaperType.toInt()
                    val viewModel = activity.bitmapViewModel
                    when (wallpaperType) {
                        0 -> viewModel.saveBitmap(scaledBitmap, true, false)
                        1 -> viewModel.saveBitmap(scaledBitmap, false, true)
                        2 -> viewModel.saveBitmap(scaledBitmap, true, true)
                    }
                    // The progress bar is shown only after the save request is issued; nothing
                    // here hides it again.
                    ViewUtils2.show(activity.binding.progressBar)
                } catch (e: OutOfMemoryError) {
                    // On memory failure the toast replaces the progress bar, which is never shown
                    // because the exception skips that line.
                    MediaUtils.showToastSafely(activity, activity.getString(R.string.out_of_memory_error), Toast.LENGTH_SHORT)
                }
            }

            else -> activity.finish()
        }
    }
}
