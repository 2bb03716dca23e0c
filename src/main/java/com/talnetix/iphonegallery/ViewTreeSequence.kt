/*
 * Lazily yields the view itself, then, for a ViewGroup, all its descendants from androidx's
 * descendants sequence.
 */
package com.talnetix.iphonegallery

import android.view.View
import android.view.ViewGroup
import androidx.core.view.descendants

val View.viewTreeSequence: Sequence<View>
    get() = sequence {
        yield(this@viewTreeSequence)
        if (this@viewTreeSequence is ViewGroup) {
            yieldAll(this@viewTreeSequence.descendants)
        }
    }
