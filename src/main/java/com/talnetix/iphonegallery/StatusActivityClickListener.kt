/*
 * Dispatches clicks on the status screen by action code. Action 0 goes back, 1 opens WhatsApp or
 * its Play Store listing, 2 opens saved statuses, 3 and 4 request folder access, and any other
 * value dismisses the permission dialog. Actions 1, 3 and 4 call AppOpenManager.setShowingAd(true)
 * before their work, and the fallback branch sets it to false.
 */
package com.talnetix.iphonegallery

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import com.talnetix.iphonegallery.adsLoad.AppOpenManager
import com.talnetix.iphonegallery.ui.activity.StatusActivity
import com.talnetix.iphonegallery.ui.activity.WhatsAppStatusSavedActivity

class StatusActivityClickListener(private val activity: StatusActivity, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> { // Back button click
                activity.onBackPressed()
            }

            1 -> {
                AppOpenManager.setShowingAd(true)
                val pm = activity.packageManager
                var isInstalled = false
                try {
                    // getPackageInfo throws NameNotFoundException when the package is absent,
                    // which is how the install check works.
                    pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES)
                    isInstalled = true
                } catch (e: PackageManager.NameNotFoundException) {
                    isInstalled = false
                }

                if (isInstalled) {
                    try {
                        // An installed app without a launcher entry returns null here; the
                        // exception from !! is caught and shown as the not-installed toast.
                        val launchIntent = activity.packageManager.getLaunchIntentForPackage("com.whatsapp")
                        activity.startActivity(launchIntent!!)
                    } catch (e: Exception) {
                        MediaUtils.showCustomToast(activity, activity.getString(R.string.whats_app_not_install))

                    }
                } else {
                    // Without WhatsApp, the toast is shown and a view intent opens its Play Store
                    // page.
                    MediaUtils.showCustomToast(activity, activity.getString(R.string.whats_app_not_install))

                    activity.startActivity(
                        Intent(
                            Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp")
                        )
                    )

                }
            }

            2 -> {
                activity.navigateTo(WhatsAppStatusSavedActivity::class.java)

            }

            3 -> {
                AppOpenManager.setShowingAd(true)
                activity.requestFolderAccess(activity)

            }

            4 -> {
                AppOpenManager.setShowingAd(true)
                activity.requestFolderAccess(activity)
                // Action 4 also closes the dialog; the ?. call skips this when permissionDialog is
                // null.
                activity.permissionDialog?.dismiss()

            }

            else -> {
                // Clears the flag that actions 1, 3 and 4 set.
                AppOpenManager.setShowingAd(false)
                activity.permissionDialog?.dismiss()

            }
        }
    }
}
