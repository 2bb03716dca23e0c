/*
 * Runs one of three actions when a dialog closes, chosen by kind: it increments a stored counter,
 * advances a PlayerActivity's playlist, or records that a StatusActivity dialog was shown. ctx is
 * cast to the activity type that the kind expects.
 */
package com.talnetix.iphonegallery

import android.content.Context
import android.content.DialogInterface
import com.talnetix.iphonegallery.ui.activity.PlayerActivity
import com.talnetix.iphonegallery.ui.activity.StatusActivity

class DismissHandler(val ctx: Context, val kind: Int) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        when (kind) {
            0 -> {
                val prefs = ctx.getSharedPreferences("PhotoGallery", Context.MODE_PRIVATE)
                // The counter reads as 1 when the key is absent, so the first dismissal stores 2
                // and the second stores 3.
                prefs.edit().putInt("exitCounters65962", prefs.getInt("exitCounters65962", 1) + 1).apply()
            }
            1 -> {
                val act = ctx as PlayerActivity
                val mgr = act.playlistManager
                // If there is a next item, the entry after currentIndex is played. At the end of
                // the list the activity finishes instead.
                if (mgr.hasNext()) {
                    act.playUri(mgr.items.getOrNull(mgr.currentIndex() + 1)!!)
                } else act.finish()
            }
            else -> {
                val act = ctx as StatusActivity
                // The flag is only ever written as true here and is never cleared.
                act.getSharedPreferences("PhotoGallery", Context.MODE_PRIVATE)
                    .edit().putBoolean("isWhatsAppDialogShown36521", true).apply()
            }
        }
    }
}
