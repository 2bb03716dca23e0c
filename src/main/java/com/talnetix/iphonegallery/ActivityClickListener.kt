/*
 * Handles a click in one of two ways chosen by caseId. Case 0 dismisses the GalleryUtils dialog
 * and opens this app's system settings details page for a result with request code 171. Any other
 * value dismisses the AdsConstant update dialog and opens AdsConstant.playStoreLink, retrying
 * through a browser selector if the first launch throws.
 */
package com.talnetix.iphonegallery

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.talnetix.iphonegallery.adsLoad.AdsConstant

class ActivityClickListener(val activity: Activity, val caseId: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (caseId) {
            0 -> {
                GalleryUtils.dialog?.dismiss()
                val intent: Intent =
                    Intent("android.settings.APPLICATION_DETAILS_SETTINGS").also {
                        // The settings details screen identifies the app by a "package" scheme URI
                        // built from the package name.
                        Uri.fromParts("package", activity.getPackageName(), null)
                            .also { uri ->
                                it.setData(uri)
                            }
                    }
                activity.startActivityForResult(intent, 171)
            }

            else -> {
                // The !! throws if no update dialog is stored, before any intent is started.
                AdsConstant.updateAppDialog!!.dismiss()
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(AdsConstant.playStoreLink)
                    activity.startActivity(intent)
                } catch (e: Exception) {
                    // Fall back to a browser if the link could not be opened.
                    e.printStackTrace()
                    Uri.parse(AdsConstant.playStoreLink).let {
                        // makeMainSelectorActivity restricts the launch to apps in the browser
                        // category, so the same link opens in a browser when the plain ACTION_VIEW
                        // launch failed.
                        Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER).apply {
                            setData(it)
                            activity.startActivity(this)
                        }
                    }

                }
            }
        }
    }

}
