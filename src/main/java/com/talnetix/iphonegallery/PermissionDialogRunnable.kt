/*
 * Runs one of two tasks on the media view activity, picked by caseId. Case 0 sets
 * isPermissionDialogShown, persists a flag in the PhotoGallery preferences and shows mediaScanner;
 * once the field is already set, it calls showPermissionDialog instead. Any other caseId
 * recomputes isFavorite from favoritePaths and sets the matching favorite button icon.
 */
package com.talnetix.iphonegallery

import android.content.Context
import com.talnetix.iphonegallery.ui.activity.MediaViewFromIntentActivity

class PermissionDialogRunnable(
    private val activity: MediaViewFromIntentActivity,
    private val caseId: Int
) : Runnable {
    override fun run() {
        when (caseId) {
            0 -> {
                with(activity) {
                    // The dialog is shown only once; later calls go straight on
                    if (!isPermissionDialogShown) {
                        isPermissionDialogShown = true
                        val sharedPrefs = getSharedPreferences("PhotoGallery", Context.MODE_PRIVATE)
                        sharedPrefs.edit().putBoolean("isPermissionNeededDialogShown654541521", true)
                            .apply()
                        // mediaScanner is shown only while the activity is neither finishing nor
                        // destroyed, but both flags are saved either way.
                        if (!isFinishing && !isDestroyed) {
                            mediaScanner?.show()
                        }
                    } else {
                        showPermissionDialog()
                    }
                }
            }
            else -> {
                with(activity) {
                    isFavorite = favoritePaths.contains(filePath)

                    val iconRes = if (isFavorite) {
                        R.drawable.ic_favorites
                    } else {
                        R.drawable.ic_add_favorites
                    }

                    favoriteButton?.setImageResource(iconRes)
                }
            }
        }
    }
}
