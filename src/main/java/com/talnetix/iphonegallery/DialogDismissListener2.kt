/*
 * Dismisses a dialog on click. For action codes 0, 1, 3 and 4 it first clears the AppOpenManager
 * showing-ad flag; code 2 and any other value only dismiss.
 */
package com.talnetix.iphonegallery

import android.app.Dialog
import android.view.View
import com.talnetix.iphonegallery.adsLoad.AppOpenManager

class DialogDismissListener2(
    val dialog: Dialog,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // showRenameDialog passes 0, so its setShowingAd(true) is undone here.
        when (action) {
            0 -> {
                AppOpenManager.setShowingAd(false)
                dialog.dismiss()
            }

            1 -> {
                AppOpenManager.setShowingAd(false)
                dialog.dismiss()
            }

            2 -> dialog.dismiss()

            3 -> {
                AppOpenManager.setShowingAd(false)
                dialog.dismiss()
            }

            4 -> {
                AppOpenManager.setShowingAd(false)
                dialog.dismiss()
            }

            else -> {
                dialog.dismiss()
            }
        }
    }
}
