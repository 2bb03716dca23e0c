package com.talnetix.iphonegallery

import androidx.activity.ComponentActivity

/**
 * Fallback of an OnBackPressedDispatcher built for [owner]: a back press no callback took is
 * handed to the activity's own back handling.
 */
class OnBackPressedRunnable(private val owner: ComponentActivity, private val kind: Int) : Runnable {
    override fun run() {
        owner.onBackPressed()
    }
}
