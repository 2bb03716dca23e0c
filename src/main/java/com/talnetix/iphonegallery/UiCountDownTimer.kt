/*
 * Drives three timers through one CountDownTimer subclass. A slideshow advances a
 * MediaViewPagerActivity pager on each tick, while the other two reset a PasscodeView or a
 * PatternLockView when they finish. mode picks the behaviour and must match target's real type,
 * because onTick and onFinish cast it. The activity constructor always uses mode 0, and the
 * LinearLayout constructor builds a one-second timer with the given mode.
 */
package com.talnetix.iphonegallery

import android.os.CountDownTimer
import android.view.KeyEvent
import android.widget.LinearLayout
import com.talnetix.iphonegallery.customView.PasscodeView
import com.talnetix.iphonegallery.customView.PatternLockView
import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity

class UiCountDownTimer : CountDownTimer {
    private val mode: Int
    /**
     * Typed as KeyEvent.Callback because both Activity and View implement it, so one field can
     * hold either target.
     */
    private val target: KeyEvent.Callback

    private constructor(mode: Int, target: KeyEvent.Callback, millisInFuture: Long, countDownInterval: Long) : super(millisInFuture, countDownInterval) {
        this.mode = mode
        this.target = target
    }

    constructor(millisInFuture: Long, target: MediaViewPagerActivity, countDownInterval: Long) : this(0, target, millisInFuture, countDownInterval)

    constructor(target: LinearLayout, mode: Int) : this(mode, target, 1000L, 1000L)

    override fun onFinish() {
        when (mode) {
            0 -> {
                val activity = target as MediaViewPagerActivity
                MediaUtils.showCustomToast(activity, activity.getString(R.string.slide_show_eding))
                activity.onBackPressed()
            }
            1 -> {
                val state = InitialState.INSTANCE
                val view = target as PasscodeView
                view.state = state
                view.updatePaintColor(state)
                // Clears the entered digits and drops the blink timer so input restarts from the
                // idle state.
                view.enteredCode.clear()
                view.blinkTimer?.cancel()
                view.blinkTimer = null
                view.invalidate()
            }
            else -> (target as PatternLockView).reset()
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        when (mode) {
            0 -> {
                val activity = target as MediaViewPagerActivity
                val viewPager = activity.binding.viewPager
                val nextItem = activity.binding.viewPager.currentItem + 1
                viewPager.setCurrentItem(nextItem, true)
                // On reaching the last item the slideshow ends early: onFinish shows the toast and
                // goes back, then cancel stops further ticks.
                if (activity.binding.viewPager.currentItem == MediaViewPagerActivity.mediaItems.size - 1) {
                    activity.slideshowTimer?.onFinish()
                    activity.slideshowTimer?.cancel()
                }
            }
            else -> {}
        }
    }

    private fun syncTick(rawValue: Long) {}

    private fun resetTick(rawValue: Long) {}
}
