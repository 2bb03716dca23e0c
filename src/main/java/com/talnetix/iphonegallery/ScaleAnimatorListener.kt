/*
 * Listens to a scale animation and reacts only when it is cancelled, by starting a new 100 ms
 * animation that moves one axis of the view to the given scale. Start, end and repeat do nothing,
 * so a run that finishes normally keeps whatever scale it reached.
 */
package com.talnetix.iphonegallery

import android.animation.Animator
import android.view.View

class ScaleAnimatorListener(
    private val axis: Int, // 0 = X, any other value = Y
    private val scale: Float,
    private val view: View
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {}

    override fun onAnimationCancel(animation: Animator) {
        when (axis) {
            // animate() returns the view's ViewPropertyAnimator, and setting a property starts it
            // on the next frame without an explicit start() call.
            0 -> view.animate().scaleX(scale).setDuration(100)
            else -> view.animate().scaleY(scale).setDuration(100)
        }
    }

    override fun onAnimationRepeat(animation: Animator) {}
}
