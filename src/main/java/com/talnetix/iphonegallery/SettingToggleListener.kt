package com.talnetix.iphonegallery

import android.content.Context
import android.view.View
import com.talnetix.iphonegallery.ui.activity.SettingActivity

/**
 * Click listener for toggle buttons in SettingActivity.
 *
 * Handles:
 * - Toggle state change
 * - Background drawable update based on the new state
 * - SharedPreferences update
 *
 * @param activity the owning SettingActivity instance
 * @param type the toggle type identifier (0, 1, 2, any other value for the video playback toggle)
 */
class SettingToggleListener(
    private val activity: SettingActivity,
    private val type: Int
) : View.OnClickListener {

    /**
     * Each click flips one flag on the activity, repaints that toggle's on/off background, then
     * stores the new value.
     */
    override fun onClick(v: View?) {
        val prefKey: String
        val newValue: Boolean

        // Any type other than 0, 1 or 2 falls to the video playback toggle, so an unexpected id
        // still changes a setting.
        when (type) {
            0 -> {
                // Scroll thumbnails horizontally toggle
                prefKey = "scrollThumbnailsHorizontally832"
                // The flag is flipped before the drawable is picked, so the background shows the
                // new state.
                activity.scrollThumbnails = !activity.scrollThumbnails
                newValue = activity.scrollThumbnails

                // Update visual state of this toggle
                if (activity.scrollThumbnails) {
                    activity.binding.toggleScrollThumbnails.background = ResourceDrawables.getDrawable(
                        activity.resources, R.drawable.ic_on, null
                    )
                } else {
                    activity.binding.toggleScrollThumbnails.background = ResourceDrawables.getDrawable(
                        activity.resources, R.drawable.ic_off, null
                    )
                }
            }

            1 -> {
                // Show image in highest quality toggle
                prefKey = "showImageHighestQuality192"
                activity.showImageHighestQuality = !activity.showImageHighestQuality
                newValue = activity.showImageHighestQuality

                // Update visual state of this toggle
                if (activity.showImageHighestQuality) {
                    activity.binding.toggleHighestQuality.background = ResourceDrawables.getDrawable(
                        activity.resources, R.drawable.ic_on, null
                    )
                } else {
                    activity.binding.toggleHighestQuality.background = ResourceDrawables.getDrawable(
                        activity.resources, R.drawable.ic_off, null
                    )
                }
            }

            2 -> {
                // Move to recycler view toggle
                prefKey = "moveToRecyclerView1652"
                activity.moveToRecyclerView = !activity.moveToRecyclerView
                newValue = activity.moveToRecyclerView

                // Update visual state of this toggle
                if (activity.moveToRecyclerView) {
                    activity.binding.toggleMoveRecycler.background = ResourceDrawables.getDrawable(
                        activity.resources, R.drawable.ic_on, null
                    )
                } else {
                    activity.binding.toggleMoveRecycler.background = ResourceDrawables.getDrawable(
                        activity.resources, R.drawable.ic_off, null
                    )
                }
            }

            else -> {
                // Playback video automatically toggle
                prefKey = "playVideoAutomatically7682"
                activity.playVideoAutomatically = !activity.playVideoAutomatically
                newValue = activity.playVideoAutomatically

                // Update visual state of this toggle
                if (activity.playVideoAutomatically) {
                    activity.binding.togglePlayVideo.background = ResourceDrawables.getDrawable(
                        activity.resources, R.drawable.ic_on, null
                    )
                } else {
                    activity.binding.togglePlayVideo.background = ResourceDrawables.getDrawable(
                        activity.resources, R.drawable.ic_off, null
                    )
                }
            }
        }

        // Runs after the when, so every branch must assign prefKey and newValue. apply() writes to
        // the "PhotoGallery" file asynchronously. The numeric suffixes are part of the stored
        // keys, so renaming a key drops the value saved under the old one.
        activity.getSharedPreferences("PhotoGallery", Context.MODE_PRIVATE).edit().putBoolean(prefKey, newValue).apply()
    }
}
