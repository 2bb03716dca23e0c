/*
 * Handles a click in SetSecurityActivity by opening the pattern screen for kind 0 or the PIN
 * screen for any other kind, forwarding the activity's options value as isFrom, then finishing.
 */
package com.talnetix.iphonegallery

import android.content.Intent
import android.view.View
import com.talnetix.iphonegallery.ui.activity.securealbums.PatternActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.PinActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.SetSecurityActivity

class SetSecurityClickListener(private val activity: SetSecurityActivity, private val kind: Int) :
    Function1<View, Unit> {
    override fun invoke(v1: View) {
        when (kind) {

            0 -> {
                activity.startActivity(
                    Intent(
                        activity, PatternActivity::class.java
                    ).putExtra("isFrom", activity.options.value)
                )
                // Finishing drops the setup screen from the back stack, so Back from the lock
                // screen does not return here.
                activity.finish()
            }

            else -> {
                activity.startActivity(
                    Intent(
                        activity, PinActivity::class.java
                    ).putExtra("isFrom", activity.options.value)
                )
                activity.finish()
            }
        }
    }
}
