package com.talnetix.iphonegallery

import android.animation.ObjectAnimator

/**
 * Keeps the dot animation the pattern lock started last, so a detaching DotView can cancel it.
 * Only one animator is kept: starting another replaces the reference without stopping the first.
 */
object AnimatorHolder {
    @JvmStatic
    var animator: ObjectAnimator? = null
}
