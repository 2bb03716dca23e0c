/*
 * Thin wrappers that seek an AnimatorSet to a given time or play it backwards.
 */
package com.talnetix.iphonegallery

import android.animation.AnimatorSet

object AnimatorHelper {
    fun setPlayTime(animatorSet: AnimatorSet, playTime: Long) {
        animatorSet.currentPlayTime = playTime
    }
    fun reverse(animatorSet: AnimatorSet) {
        animatorSet.reverse()
    }
}
