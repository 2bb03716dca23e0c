/*
 * Click handler that dismisses its dialog on every clickType. Types 0, 1, 2 and any value outside
 * 0–5 first clear AppOpenManager's showing-ad flag; types 3, 4 and 5 dismiss without touching that
 * flag.
 */
package com.talnetix.iphonegallery

import android.app.Dialog
import android.view.View
import com.talnetix.iphonegallery.adsLoad.AppOpenManager

class DialogDismissAction(val dialog: Dialog, val clickType: Int) : (View) -> Unit{
    override fun invoke(view: View) {
        when (clickType) {
            0 -> {
                AppOpenManager.setShowingAd(false)
                dialog.dismiss()
            }
            1 -> {

                AppOpenManager.setShowingAd(false)
                dialog.dismiss()
            }
            2 -> {

                AppOpenManager.setShowingAd(false)
                dialog.dismiss()
            }

            3 -> {
                dialog.dismiss()
            }

            4 -> {
                dialog.dismiss()
            }

            5 -> {
                dialog.dismiss()
            }

            else -> {

                AppOpenManager.setShowingAd(false)
                dialog.dismiss()
            }
        }
    }

}
