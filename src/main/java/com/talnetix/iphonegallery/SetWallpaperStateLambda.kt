/*
 * Maps wallpaper-setting load states onto the activity. Loading shows the progress bar, while
 * ready or error hides it, shows a toast and closes the activity.
 */
package com.talnetix.iphonegallery

import android.widget.Toast
import com.talnetix.iphonegallery.ui.activity.SetWallpaperActivity

class SetWallpaperStateLambda (private val activity: SetWallpaperActivity) {
    suspend fun handle(value: LoadResult?) {
        when (value) {
            is ReadyState -> {
                activity.binding.progressBar.hide()
                MediaUtils.showToastSafely(activity, activity.getString(R.string.wallpaper_set_successfully), Toast.LENGTH_SHORT)
                activity.finish()
            }
            is ErrorEvent -> {
                activity.binding.progressBar.hide()
                // An error with a null message closes the activity without a toast.
                value.message?.let { MediaUtils.showToastSafely(activity, it, Toast.LENGTH_SHORT) }
                activity.finish()
            }
            is LoadingEvent -> {
                activity.binding.progressBar.show()

            }
            // A null state leaves the progress bar and the activity untouched.
            null -> { }
        }
    }
}
