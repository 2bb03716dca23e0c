/*
 * Runs one settings action picked by the integer type fixed at construction: 0 closes the screen,
 * 1 opens the language picker, 2 shares the app, 3 opens its store page, 4 opens feedback, and any
 * other value opens the privacy policy page in a browser. The share and privacy paths call
 * AppOpenManager.setShowingAd(true) before sending the user to another app.
 */
package com.talnetix.iphonegallery

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.URLUtil
import android.widget.Toast
import com.talnetix.iphonegallery.adsLoad.AppOpenManager
import com.talnetix.iphonegallery.ui.activity.FeedBackActivity
import com.talnetix.iphonegallery.ui.activity.LanguageActivity
import com.talnetix.iphonegallery.ui.activity.SettingActivity

class SettingClickHandler constructor(
    private val activity: SettingActivity,
    private val type: Int
) : Function1<View, Unit> {
    public override fun invoke(view: View) {
        when (type) {
            0 -> {
                activity.finish()
            }

            1 -> {
                // The isFrom extra tells the language screen that this launch came from settings.
                activity.startActivity(
                    Intent(
                        activity,
                        LanguageActivity::class.java
                    ).putExtra("isFrom", "SettingFragment")
                )
            }

            2 -> {
                AppOpenManager.setShowingAd(true)
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                intent.putExtra(
                    Intent.EXTRA_SUBJECT,
                    activity.resources.getString(com.talnetix.iphonegallery.R.string.app_name)
                )
                // The text is the share description followed by a store link built from this app's
                // package name; trimIndent strips the common leading indentation.
                intent.putExtra(
                    Intent.EXTRA_TEXT, """
            ${
                        activity.resources.getString(com.talnetix.iphonegallery.R.string.share_app_description)
                    }
            https://play.google.com/store/apps/details?id=${activity.packageName}
            """.trimIndent()
                )
                // Wrapping the intent in a chooser lets the user pick which app does the sharing.
                activity.startActivity(Intent.createChooser(intent, "Photo Gallery"))
            }

            3 -> {
                GalleryUtils.openAppInStore(activity)
            }

            4 -> {
                activity.navigateTo(FeedBackActivity::class.java)
            }

            else -> {
                AppOpenManager.setShowingAd(true)
                try {
                    // The address is a constant, so this check gives the same answer on every
                    // click.
                    if (!URLUtil.isValidUrl("https://policy.example/privacy-policy.html")) {
                        Toast.makeText(
                            activity,
                            "This is not a valid link",
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        val intent2 = Intent(Intent.ACTION_VIEW)
                        intent2.data = Uri.parse("https://policy.example/privacy-policy.html")
                        activity.startActivity(intent2)
                    }
                } catch (anfe: ActivityNotFoundException) {
                    // Only a missing handler for the view intent is caught here, and the toast
                    // reports that no browser is available.
                    Toast.makeText(
                        activity,
                        "You don't have any browser to open web page",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}
