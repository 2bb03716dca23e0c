/*
 * Handles clicks on the permission screen. Action 0 goes back, and any other value sets
 * MainActivity.permissionFlowActive and asks for media read access through ColorUtils with request
 * code 270.
 */
package com.talnetix.iphonegallery

import android.view.View
import com.talnetix.iphonegallery.ui.activity.MainActivity
import com.talnetix.iphonegallery.ui.activity.PermissionActivity

class PermissionClickListener(private val activity: PermissionActivity, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> { // Back button click
                activity.onBackPressed()
            }

            else -> { // Request media read permissions
                // The flag is set before the request, so it is already true while the system
                // permission dialog is shown.
                MainActivity.permissionFlowActive = true
                // From Android 13, storage reads are split into per-media permissions, so videos
                // and images are requested; older versions use the read/write storage pair.
                if (AppFlags.isAndroid13OrLater()) {

                    ColorUtils.requestPermissions(
                        activity, arrayOf(
                            android.Manifest.permission.READ_MEDIA_VIDEO,
                            android.Manifest.permission.READ_MEDIA_IMAGES
                        ), 270
                    )
                } else {
                    ColorUtils.requestPermissions(
                        activity, arrayOf(
                            android.Manifest.permission.READ_EXTERNAL_STORAGE,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ), 270
                    )
                }
            }
        }
    }
}
