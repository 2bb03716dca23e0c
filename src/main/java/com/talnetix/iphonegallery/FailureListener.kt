package com.talnetix.iphonegallery

import android.util.Log
import com.google.android.gms.tasks.OnFailureListener

/**
 * Failure listener that captures nothing, so [kind] alone picks what it does. Kind 21 is the
 * in-app review request MainActivity makes on creation: a failed request only logs why, and the
 * review is simply not shown.
 */
class FailureListener(private val kind: Int) : OnFailureListener {
    override fun onFailure(e: Exception) {
        if (kind != 21) return
        Log.w("MainActivity", "Requesting the review flow failed", e)
    }
}
