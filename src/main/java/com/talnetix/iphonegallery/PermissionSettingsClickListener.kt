/*
 * Handles clicks on an ActionSheetDialog's buttons, with the behaviour picked by the type given at
 * construction. Type 0 dismisses the dialog and opens a system settings screen for this app with
 * request code 170. Any other type dismisses the dialog and then, depending on the dialog's isFrom
 * string, either moves on to MainActivity or closes the task.
 */
package com.talnetix.iphonegallery

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.view.View
import com.talnetix.iphonegallery.adsLoad.AppOpenManager
import com.talnetix.iphonegallery.ui.activity.MainActivity

class PermissionSettingsClickListener(private val dialogBoxUtils: ActionSheetDialog, private val type: Int): View.OnClickListener {
    override fun onClick(view: View?) {
        when(type){
            0 -> {
                    // The dialog is dismissed only while the host activity is still alive, because
                    // a dialog whose activity window is gone cannot be dismissed cleanly.
                    if(!dialogBoxUtils.activity.isFinishing && !dialogBoxUtils.activity.isDestroyed){
                        dialogBoxUtils.dialog.dismiss()
                    }

                    if (AppFlags.isAndroid13OrLater()) {
                        // Media permissions on Android 13+, storage permissions before
                        if (if (AppFlags.isAndroid13OrLater()) {
                                CoroutineLauncher.checkPermission(
                                    dialogBoxUtils.activity, Manifest.permission.READ_MEDIA_VIDEO
                                ) == PackageManager.PERMISSION_GRANTED && CoroutineLauncher.checkPermission(
                                    dialogBoxUtils.activity, Manifest.permission.READ_MEDIA_IMAGES
                                ) == PackageManager.PERMISSION_GRANTED
                            } else {
                                CoroutineLauncher.checkPermission(
                                    dialogBoxUtils.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE
                                ) == PackageManager.PERMISSION_GRANTED && CoroutineLauncher.checkPermission(
                                    dialogBoxUtils.activity, Manifest.permission.READ_EXTERNAL_STORAGE
                                ) == PackageManager.PERMISSION_GRANTED
                            }
                        ) {
                            AppOpenManager.setShowingAd(true)
                            val intent = Intent();
                            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                            // The package name is put under both extra keys, the platform's
                            // EXTRA_APP_PACKAGE and the plain app_package, so that notification
                            // settings screens reading either key can find this app.
                            intent.putExtra("app_package", dialogBoxUtils.activity.packageName)
                            intent.putExtra("android.provider.extra.APP_PACKAGE", dialogBoxUtils.activity.packageName)
                            // Every settings launch in this listener uses request code 170, so the
                            // activity's result handler sees the same code whichever screen was
                            // opened.
                            dialogBoxUtils.activity.startActivityForResult(intent, 170)
                        } else {
                            AppOpenManager.setShowingAd(true)
                            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            val uri = Uri.fromParts("package", dialogBoxUtils.activity.packageName, null)
                            intent.data = uri
                            dialogBoxUtils.activity.startActivityForResult(intent, 170)
                        }
                    } else {
                        // Before Android 13, the app details page is always opened.
                        AppOpenManager.setShowingAd(true)
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        val uri = Uri.fromParts("package", dialogBoxUtils.activity.packageName, null)
                        intent.data = uri
                        dialogBoxUtils.activity.startActivityForResult(intent, 170)
                }
            }
            else -> {
                if(!dialogBoxUtils.activity.isFinishing && !dialogBoxUtils.activity.isDestroyed){
                    dialogBoxUtils.dialog.dismiss()
                }

                // Any isFrom value other than these two only dismisses the dialog.
                when(dialogBoxUtils.isFrom) {
                    "PermissionActivity" -> {
                        // MainActivity is started with permissionBack set to true, and
                        // PermissionActivity is then finished.
                        dialogBoxUtils.activity.startActivity(Intent(dialogBoxUtils.activity, MainActivity::class.java).putExtra("permissionBack", true))
                        dialogBoxUtils.activity.finish()
                    }
                    "MainActivity" -> {
                        // The stored app-open ad is cleared before finishAffinity closes this
                        // activity and the ones below it in the task.
                        AppOpenManager.appOpenAd = null
                        dialogBoxUtils.activity.finishAffinity()
                    }
                }
            }
        }
    }

}
