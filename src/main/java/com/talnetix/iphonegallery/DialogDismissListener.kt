/*
 * Click handler for a dialog button. Its kind picks the action: kind 0 closes the dialog and
 * starts the slideshow, and any other kind only closes the dialog.
 */
package com.talnetix.iphonegallery

import android.app.Dialog
import android.view.View

import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity

class DialogDismissListener(
    private val activity: MediaViewPagerActivity,
    private val dialog: Dialog,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // Dismissal is skipped once the activity is finishing or destroyed, so the dialog
                // is not closed against a dead window, but the steps below still run.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    dialog.dismiss()
                }
                // A slideshowSeconds of 3 shows as "3 S". The overlays and timer views are hidden
                // before startSlideshow is called.
                activity.binding.tvTimeCount.text = activity.slideshowSeconds.toString() + " S"
                activity.itemBinding?.root?.let { ViewUtils2.hide(it) }
                activity.bottomBinding?.getRoot()?.let { ViewUtils2.hide(it) }
                ViewUtils2.hide(activity.binding.clTimeView)
                ViewUtils2.hide(activity.binding.tvTimeCount)
                activity.startSlideshow()
            }

            else -> {
                if (!activity.isFinishing && !activity.isDestroyed) {
                    dialog.dismiss()
                }
            }
        }
    }
}
