/*
 * Handles the three buttons of the feedback attachment dialog, chosen by actionType: 0 opens the
 * camera, 1 picks an image, and any other value only closes the dialog. Each branch dismisses the
 * dialog only while the activity is neither finishing nor destroyed. Actions 0 and 1 set
 * AppOpenManager.showingAd to true, and the close action sets it to false. To pick an image, the
 * code uses the visual media picker through cameraLauncher when the platform or a system picker
 * activity supports it. Otherwise it sends an ACTION_OPEN_DOCUMENT intent through
 * pickFeedbackLauncher.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")

package com.talnetix.iphonegallery

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import com.talnetix.iphonegallery.adsLoad.AppOpenManager
import com.talnetix.iphonegallery.ui.activity.FeedBackActivity

class FeedBackDialogListener(
    private val activity: FeedBackActivity,
    private val dialog: Dialog,
    private val actionType: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (actionType) {
            0 -> {
                AppOpenManager.showingAd = true
                // Dismissing a dialog whose activity window is finishing or gone can throw, so the
                // dismiss is skipped then.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    dialog.dismiss()
                }
                // The camera is launched even when the dismiss was skipped.
                activity.launchCamera()
            }

            1 -> {
                AppOpenManager.showingAd = true
                if (!activity.isFinishing && !activity.isDestroyed) {
                    dialog.dismiss()
                }
                // For example, API 33 goes straight to the picker, and API 31 does too when
                // VersionInfo.getVersion() returns 2 or more. API 31 with version 1, or API 29,
                // goes to the probing branch.
                if (Build.VERSION.SDK_INT >= 33 ||
                    (Build.VERSION.SDK_INT >= 30 && VersionInfo.getVersion() >= 2)
                ) {
                    val media = PickVisualMediaRequest()
                    media.mediaType = ActivityResultContracts.PickVisualMedia.ImageAndVideo
                    media.mediaType = ActivityResultContracts.PickVisualMedia.ImageOnly
                    activity.cameraLauncher.launch(media)
                } else {
                    // No system photo picker: look for a fallback or GMS picker before using the document picker
                    var pickerSupported = false
                    val fallbackPickerIntent = Intent("androidx.activity.result.contract.action.PICK_IMAGES")
                    // MATCH_SYSTEM_ONLY counts only system apps, so a third-party app that
                    // declares this action does not enable the picker path.
                    if (activity.packageManager.resolveActivity(
                            fallbackPickerIntent,
                            PackageManager.MATCH_DEFAULT_ONLY or PackageManager.MATCH_SYSTEM_ONLY
                        ) != null
                    ) {
                        pickerSupported = true
                    }
                    if (!pickerSupported) {
                        // This second action is checked only when the first did not resolve.
                        // Either match alone is enough.
                        val gmsIntent = Intent("com.google.android.gms.provider.action.PICK_IMAGES")
                        if (activity.packageManager.resolveActivity(
                                gmsIntent,
                                PackageManager.MATCH_DEFAULT_ONLY or PackageManager.MATCH_SYSTEM_ONLY
                            ) != null
                        ) {
                            pickerSupported = true
                        }
                    }
                    if (!pickerSupported) {
                        // CATEGORY_OPENABLE limits results to documents that can be opened as
                        // streams, and the type limits them to images.
                        val fallbackIntent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                            addCategory(Intent.CATEGORY_OPENABLE)
                            type = "image/*"
                        }
                        activity.pickFeedbackLauncher.launch(fallbackIntent)
                    } else {
                        val media = PickVisualMediaRequest()
                        media.mediaType = ActivityResultContracts.PickVisualMedia.ImageAndVideo
                        media.mediaType = ActivityResultContracts.PickVisualMedia.ImageOnly
                        activity.cameraLauncher.launch(media)
                    }
                }
            }

            else -> {
                // Closing without a choice sets showingAd back to false, unlike the two action
                // branches.
                AppOpenManager.showingAd = false
                if (!activity.isFinishing && !activity.isDestroyed) {
                    dialog.dismiss()
                }
            }
        }
    }
}
