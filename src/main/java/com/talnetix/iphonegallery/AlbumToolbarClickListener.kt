/*
 * Handles taps on the album screen's toolbar icons, with each instance bound to one button by its
 * action code. The status, camera and search branches play the bounce animation on their own icon
 * before acting. The more branch only shows the activity's menu popup. The status branch first
 * checks whether the WhatsApp package is present and shows an install dialog instead of opening
 * the screen when it is not.
 */
package com.talnetix.iphonegallery

import android.content.pm.PackageManager
import android.view.View
import android.view.animation.AnimationUtils

import com.talnetix.iphonegallery.ui.activity.AlbumMediaItemActivity
import com.talnetix.iphonegallery.ui.activity.SearchActivity
import com.talnetix.iphonegallery.ui.activity.StatusActivity

/**
 * Click handler for the album screen's status, camera, more and search buttons.
 * A single class serves all four buttons, switching on [action].
 */
class AlbumToolbarClickListener(
    private val activity: AlbumMediaItemActivity,
    private val views: ActivityAlbumMediaItemBinding,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: android.view.View) {
        // Any action other than 0, 1 or 2 falls through to the search branch.
        when (action) {
            // Status: opens the status screen only when WhatsApp is installed
            0 -> {
                val bounce = AnimationUtils.loadAnimation(activity, R.anim.bounce)
                views.ivWhatsAppStatus.startAnimation(bounce)
                val packageManager: PackageManager = activity.packageManager
                try {
                    // The returned info is discarded, because the call serves only as a presence
                    // check and a missing package throws NameNotFoundException.
                    packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES)
                } catch (e: PackageManager.NameNotFoundException) {
                    AppDialogs.showInstallWhatsAppDialog(activity)
                    // Returning here skips openActivity below.
                    return
                }
                activity.openActivity(StatusActivity::class.java)
            }

            // Camera
            1 -> {
                val bounce = AnimationUtils.loadAnimation(activity, R.anim.bounce)
                views.ivCamera.startAnimation(bounce)
                activity.openCamera()
            }

            // More menu
            2 -> {
                // If menuPopup is null the tap does nothing, and no bounce plays for this button.
                activity.menuPopup?.show(views.ivMore, "Other")
            }

            // Search
            else -> {
                val bounce = AnimationUtils.loadAnimation(activity, R.anim.bounce)
                views.ivSearch.startAnimation(bounce)
                activity.openActivity(SearchActivity::class.java)
            }
        }
    }
}
