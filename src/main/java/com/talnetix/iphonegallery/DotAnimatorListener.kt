package com.talnetix.iphonegallery

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * Clears [AnimatorHolder] once the dot animation it holds has ended, whether it finished or was
 * cancelled. The end of an older animation leaves a newer one in the holder.
 */
class DotAnimatorListener : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        if (AnimatorHolder.animator === animation) {
            AnimatorHolder.animator = null
        }
    }
}
