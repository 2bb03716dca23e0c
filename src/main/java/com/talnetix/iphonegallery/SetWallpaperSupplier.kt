/*
 * Supplies one of three values for the wallpaper screen, chosen by index. 0 inflates the layout
 * into a SetWallpaperBinding, 1 returns the launching intent's data, and any other index returns
 * its wallpaperSetType extra, or 0 when that extra is absent. Building the binding looks up five
 * required child views in a fixed order and fails on the first one that is missing.
 */
package com.talnetix.iphonegallery

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.talnetix.iphonegallery.customView.ClipViewLayout
import com.talnetix.iphonegallery.ui.activity.SetWallpaperActivity

class SetWallpaperSupplier(private val activity: SetWallpaperActivity, private val index: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (index) {
            0 -> inflateBinding()
            1 -> {
                val requestId = SetWallpaperActivity.defaultValue
                // This may be null when the intent carries no data.
                activity.intent.data
            }

            else -> {
                val requestId = SetWallpaperActivity.defaultValue
                activity.intent.getIntExtra(
                    "wallpaperSetType",
                    0
                )
            }
        }
    }

    private fun inflateBinding(): SetWallpaperBinding {
        val requestId = SetWallpaperActivity.defaultValue
        // The layout is inflated without a parent and is not attached; the binding only holds the
        // resulting tree.
        val layoutViewRef =
            activity.layoutInflater.inflate(R.layout.activity_set_wallpaper, null, false)
        // id of the view looked up last, reported if it is missing
        var missingViewId = R.id.btnSetWallpaper
        // Each lookup runs only after the previous view was found, and missingViewId is moved
        // ahead first, so it names exactly the view that failed.
        val btnSetWallpaper = ViewBinder.findChildViewById<ConstraintLayout>(R.id.btnSetWallpaper, layoutViewRef)
        if (btnSetWallpaper != null) {
            missingViewId = R.id.clipViewLayout
            val clipViewLayout = ViewBinder.findChildViewById<ClipViewLayout>(R.id.clipViewLayout, layoutViewRef)
            if (clipViewLayout != null) {
                missingViewId = R.id.ivBack
                val ivBack = ViewBinder.findChildViewById<ImageView>(R.id.ivBack, layoutViewRef)
                if (ivBack != null) {
                    missingViewId = R.id.progressBar
                    val progressBar = ViewBinder.findChildViewById<ProgressBar>(R.id.progressBar, layoutViewRef)
                    if (progressBar != null) {
                        missingViewId = R.id.tvBtnText
                        val tvBtnText = ViewBinder.findChildViewById<TextView>(R.id.tvBtnText, layoutViewRef)
                        if (tvBtnText != null) {
                            // The root of the inflated layout must be a FrameLayout, or this cast
                            // throws.
                            return SetWallpaperBinding(
                                layoutViewRef as FrameLayout,
                                btnSetWallpaper,
                                clipViewLayout,
                                ivBack,
                                progressBar,
                                tvBtnText
                            )
                        }
                    }
                }
            }
        }

        // Reached when any lookup returns null; for example, a missing ivBack puts its resource
        // name in the message.
        throw NullPointerException(
            "Missing required view with ID: ${layoutViewRef.resources.getResourceName(missingViewId)}"
        )
    }
}
