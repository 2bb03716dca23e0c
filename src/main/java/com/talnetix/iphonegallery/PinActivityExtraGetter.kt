/*
 * Reads one string extra from the PinActivity's intent: kind 0 gives "isFrom", and any other kind
 * gives "mediaPagerActivity". Absent extras yield null.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.securealbums.PinActivity

class PinActivityExtraGetter(
    private val activity: PinActivity,
    private val kind: Int
) : () -> String? {

    override fun invoke(): String? {
        return if (kind == 0) {
            activity.intent.getStringExtra("isFrom")
        } else {
            activity.intent.getStringExtra("mediaPagerActivity")
        }
    }
}
