/*
 * Handles RatingDialog's two buttons, chosen by kind: kind 0 submits the selected rating and kind
 * 1 exits the app. A rating of 4 or 5 calls GalleryUtils.openAppInStore and shows a thanks toast.
 * A rating of 1 to 3 opens FeedBackActivity with the star count. A rating of 0 only shows a
 * warning.
 */
package com.talnetix.iphonegallery

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import com.talnetix.iphonegallery.adsLoad.AppOpenManager
import com.talnetix.iphonegallery.ui.activity.FeedBackActivity

class RatingClickListener(val dlg: RatingDialog, val context: Context, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val dialog = dlg
                val ctx = context
                val ratingValue = dialog.rating
                if (ratingValue == 0) {
                    val msg = (ctx as Activity).getString(R.string.please_select_valid_star)
                    // The warning toast is posted to the main looper and the dialog stays open, so
                    // the user can pick again.
                    Handler(Looper.getMainLooper()).post(ToastRunnable(1, ctx, msg))
                } else {
                    if (ratingValue >= 4) {
                        GalleryUtils.openAppInStore(ctx)
                        val activity = ctx as Activity
                        val thanks = context.getString(R.string.thanks_for_giving_good_rating)
                        Toast.makeText(activity, thanks, Toast.LENGTH_SHORT).show()
                    } else {
                        context.startActivity(Intent(context, FeedBackActivity::class.java)
                            .putExtra("rattingStars", dlg.rating))
                    }
                    // After a submit, the dialog closes, AppOpenManager.showingAd is set, and the
                    // stars reset to 4, so reopening this dialog starts at four stars.
                    dialog.dismiss()
                    AppOpenManager.showingAd = true
                    dialog.updateStars(dialog.stars, "4")
                }
            }
            else -> {
                val dialog = dlg
                val ctx = context
                // The stored app-open ad is cleared before finishAffinity closes every activity in
                // this task.
                AppOpenManager.appOpenAd = null
                dialog.dismiss()
                (ctx as Activity).finishAffinity()
            }
        }
    }
}
