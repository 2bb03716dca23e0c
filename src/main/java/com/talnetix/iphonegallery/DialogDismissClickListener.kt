/*
 * Dismisses the Dialog held in an ObjectRef when invoked. Before that, it sets AppOpenManager's
 * showing-ad flag to true for kind 0 and to false for any other kind. The element must be a Dialog
 * by then, or the cast throws.
 */
package com.talnetix.iphonegallery

import android.app.Dialog
import android.view.View
import com.talnetix.iphonegallery.adsLoad.AppOpenManager
import kotlin.jvm.internal.Ref

class DialogDismissClickListener(
    private val dialog: Ref.ObjectRef<*>,
    private val kind: Int
) : Function1<View, Unit> {

    override fun invoke(p1: View) {
        when (kind) {
            0 -> {
                AppOpenManager.setShowingAd(true)
                (dialog.element as Dialog).dismiss()

            }
            else -> {
                AppOpenManager.setShowingAd(false)
                (dialog.element as Dialog).dismiss()

            }
        }
    }
}
