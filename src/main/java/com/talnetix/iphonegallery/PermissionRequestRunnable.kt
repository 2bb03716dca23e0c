/*
 * Runs one permission step for MainActivity, chosen by the index given at construction. Index 0
 * shows the activity's permission dialog the first time it runs, recording that in an activity
 * field and in the PhotoGallery preferences, and shows the loading dialog on later runs. Every
 * other index sets the shared MainActivity.permissionFlowActive flag and asks CoroutineLauncher to
 * request permissions. Index 2 requests media read access suited to the platform version, and the
 * other indexes request notifications on Android 13 or later.
 */
package com.talnetix.iphonegallery

import android.Manifest
import android.content.Context
import com.talnetix.iphonegallery.ui.activity.MainActivity

class PermissionRequestRunnable(
    private val activity: MainActivity,
    private val menuIndex: Int,
) : Runnable {
    override fun run() {
        when (menuIndex) {
            0 -> {
                // The field is set before the dialog is shown, so a second run of index 0 goes to
                // the loading dialog even if this show was skipped.
                if (!activity.permissionDialogShown) {
                    activity.permissionDialogShown = true
                    activity.getSharedPreferences(
                        "PhotoGallery", Context.MODE_PRIVATE
                    ).edit().putBoolean("isPermissionNeededDialogShown654541521", true).apply()

                    // The show is skipped on a finishing or destroyed activity, but by then the
                    // field and the preference have already been written.
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        activity.permissionDialog?.show()
                    }
                } else {
                    activity.showLoadingDialog()
                }
            }


            1 -> {
                MainActivity.permissionFlowActive = true
                // Below Android 13 this index only sets the flag and requests nothing.
                if (AppFlags.isAndroid13OrLater()) {
                    CoroutineLauncher.requestPermissions(
                        activity, arrayOf(
                            Manifest.permission.POST_NOTIFICATIONS,
                        ), 272
                    )

                }
            }

            2 -> {
                MainActivity.permissionFlowActive = true
                // Android 13 replaced broad storage access with the READ_MEDIA_* permissions.
                // Older versions instead request external storage read and write, also under code
                // 270.
                if (AppFlags.isAndroid13OrLater()) {
                    CoroutineLauncher.requestPermissions(
                        activity, arrayOf(
                            Manifest.permission.READ_MEDIA_VIDEO,
                            Manifest.permission.READ_MEDIA_IMAGES,
                        ), 270
                    )

                } else {
                    CoroutineLauncher.requestPermissions(
                        activity, arrayOf(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        ), 270
                    )

                }
            }

            else -> {
                MainActivity.permissionFlowActive = true
                if (AppFlags.isAndroid13OrLater()) {
                    CoroutineLauncher.requestPermissions(
                        activity, arrayOf(
                            Manifest.permission.POST_NOTIFICATIONS,
                        ), 272
                    )

                }
            }
        }
    }
}
