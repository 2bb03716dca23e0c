/*
 * Routes touch events to a gesture behaviour chosen by kind, casting target to the type that kind
 * expects. Kinds 1, 3, 5 and any unlisted value share one list-adapter routine and differ only in
 * the activity type the adapter's context is cast to. In it, DOWN stores the start time and raw
 * coordinates on the adapter, a second pointer sets its selection flag, and UP or CANCEL dismisses
 * the activity on a quick downward flick or reports a tap. Kind 2 runs the same routine on the
 * viewer activity's fields, kind 4 drives player gestures, and kinds 0, 6 and 7 delegate to other
 * widgets.
 */
package com.talnetix.iphonegallery

import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.google.android.material.search.SearchView
import com.talnetix.iphonegallery.customView.ColorPicker
import com.talnetix.iphonegallery.helper.RecyclerViewFastScroller
import com.talnetix.iphonegallery.ui.activity.MediaViewFromIntentActivity
import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity
import com.talnetix.iphonegallery.ui.activity.PlayerActivity
import com.talnetix.iphonegallery.ui.activity.recyclebin.RecycleBinDetailActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderDetailActivity
import kotlinx.coroutines.launch
import kotlin.math.abs

/** Touch listener that dispatches to one of several gesture handlers selected by [kind]. */
class GestureTouchListener(@JvmField val target: Any, @JvmField val kind: Int) : View.OnTouchListener {
    /**
     * Returning true consumes the touch: kinds 0 and 4 always do, kind 6 returns whatever the fast
     * scroller reports, and all other kinds return false so the view still handles the event.
     */
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        return when (kind) {
            0 -> {
                // The colour picker receives every event, whatever its action.
                ColorPicker.handleTouch(target as ColorPicker, event)
                true
            }
            1 -> {
                val a = target as MediaListAdapter2
                when (event.actionMasked) {
                    // The start time and raw screen coordinates stored here are the reference that
                    // the UP branch measures against, so a gesture only works if DOWN reached this
                    // listener first.
                    MotionEvent.ACTION_DOWN -> {
                        a.touchDownTime = System.currentTimeMillis()
                        a.touchStartX = event.rawX
                        a.touchStartY = event.rawY
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        // Differences are start minus end, so a downward drag makes diffY
                        // negative: a start Y of 400 and an end Y of 700 give diffY = -300.
                        val diffX = a.touchStartX - event.rawX
                        val diffY = a.touchStartY - event.rawY
                        val dur = System.currentTimeMillis() - a.touchDownTime
                        // s is true when only one pointer is present, which blocks both the flick
                        // and the tap on a cancel that still has several fingers down.
                        val s = event.pointerCount == 1
                        if (!a.selectionEnabled && s) {
                            // A flick needs the vertical movement to dominate and to go down
                            // further than dragThreshold. With diffX 50, diffY -250 and a
                            // threshold of 100, a 200 ms gesture dismisses and a 350 ms one does
                            // nothing.
                            if (abs(diffY) > abs(diffX) && diffY < -a.dragThreshold) {
                                if (dur < 300L) {
                                    // The cast assumes the adapter's context is this activity
                                    // type; any other context throws ClassCastException here.
                                    val act = a.context as SecureFolderDetailActivity
                                    act.finish()
                                    // Passes 0 as the enter animation and slide_down as the exit
                                    // animation, so the finishing activity slides downward.
                                    @Suppress("DEPRECATION")
                                    act.overridePendingTransition(0, R.anim.slide_down)
                                }
                            }
                        }
                        // The tap test ignores distance and runs even after a dismiss. It fires
                        // only without scoped storage, for one pointer, and under the system tap
                        // timeout.
                        if (!AppFlags.hasScopedStorage && s && dur < ViewConfiguration.getTapTimeout()) a.itemClickCallback.invoke()
                        // Cleared on every UP or CANCEL, so a multi-touch gesture blocks flicks
                        // only until it ends.
                        a.selectionEnabled = false
                    }
                    // A second finger marks the gesture as multi-touch, which suppresses the flick
                    // when it ends.
                    MotionEvent.ACTION_POINTER_DOWN -> a.selectionEnabled = true
                }
                false
            }
            2 -> {
                MediaViewFromIntentActivity.initialPosition
                val a = target as MediaViewFromIntentActivity
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        a.lastTimestamp = System.currentTimeMillis()
                        a.touchStartX = event.rawX
                        a.touchStartY = event.rawY
                    }
                    // A second finger sets isSwiping, which plays the same blocking role as
                    // selectionEnabled in the adapter kinds.
                    MotionEvent.ACTION_POINTER_DOWN -> a.isSwiping = true
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        val diffX = a.touchStartX - event.rawX
                        val diffY = a.touchStartY - event.rawY
                        val dur = System.currentTimeMillis() - a.lastTimestamp
                        val s = event.pointerCount == 1
                        if (!a.isSwiping && s) {
                            // Same flick test as kind 1, with a.swipeThreshold as the distance and
                            // a.isSwiping as the blocking flag.
                            if (abs(diffY) > abs(diffX) && diffY < -a.swipeThreshold) {
                                if (dur < 300L) {
                                    a.finish()
                                    @Suppress("DEPRECATION")
                                    a.overridePendingTransition(0, R.anim.slide_down)
                                }
                            }
                        }
                        if (!AppFlags.hasScopedStorage && s && dur < ViewConfiguration.getTapTimeout()) {
                            // A tap flips a.isTouchMoved. The new value decides whether the info and
                            // bottom bars show and which status-bar style applies.
                            val lastTimestamp = !a.isTouchMoved
                            a.isTouchMoved = lastTimestamp
                            if (lastTimestamp) { a.infoBinding?.root?.show(); a.bottomBarBinding?.getRoot()?.show() }
                            else { a.infoBinding?.root?.hide(); a.bottomBarBinding?.getRoot()?.hide() }
                            a.setLightStatusBar(lastTimestamp)
                        }
                        // Reset so the next gesture starts unblocked.
                        a.isSwiping = false
                    }
                }
                false
            }
            // Same routine as kind 1, but the adapter's context must be a MediaViewPagerActivity.
            3 -> {
                val a = target as MediaListAdapter2
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        a.touchDownTime = System.currentTimeMillis()
                        a.touchStartX = event.rawX
                        a.touchStartY = event.rawY
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        val diffX = a.touchStartX - event.rawX
                        val diffY = a.touchStartY - event.rawY
                        val dur = System.currentTimeMillis() - a.touchDownTime
                        val s = event.pointerCount == 1
                        if (!a.selectionEnabled && s) {
                            if (abs(diffY) > abs(diffX) && diffY < -a.dragThreshold) {
                                if (dur < 300L) {
                                    val act = a.context as MediaViewPagerActivity
                                    act.finish()
                                    @Suppress("DEPRECATION")
                                    act.overridePendingTransition(0, R.anim.slide_down)
                                }
                            }
                        }
                        if (!AppFlags.hasScopedStorage && s && dur < ViewConfiguration.getTapTimeout()) a.itemClickCallback.invoke()
                        a.selectionEnabled = false
                    }
                    MotionEvent.ACTION_POINTER_DOWN -> a.selectionEnabled = true
                }
                false
            }
            4 -> {
                val c = target as PlayerGestureController
                // gestureMode is overwritten with the pointer count of every event, so it reflects
                // the latest event.
                c.gestureMode = event.pointerCount
                when (event.pointerCount) {
                    // One finger feeds the vertical, tap and seek detectors in that order, two
                    // fingers feed only the scale detector, and three or more feed none.
                    1 -> { c.verticalDetector.onTouchEvent(event); c.tapDetector.onTouchEvent(event); c.seekDetector.onTouchEvent(event) }
                    2 -> c.scaleDetector.onTouchEvent(event)
                }
                val s = event
                // Action 1 is ACTION_UP, so the tidy-up runs when the last finger lifts, or on any
                // event with three or more pointers.
                if (s.action == 1 || s.pointerCount >= 3) {
                    val k = c.activity
                    // The pending hide is cancelled before a new auto-hide job is possibly started
                    // below.
                    PlayerActivity.cancelHide(k)
                    // Only fully visible controls get the 1000 ms auto-hide and the brightness
                    // save.
                    if (k.binding.playerView.isControllerFullyVisible) {
                        // The launched job is kept in autoHideJob, tied to the activity's
                        // lifecycle scope.
                        k.autoHideJob = k.lifecycleScope.launch { k.autoHideControls(1000L) }
                        if (k.settings().rememberPlayerBrightness) {
                            val viewModel = k.viewModel
                            val screenBrightness = k.window.attributes.screenBrightness
                            // The brightness is read on the main thread before launching, and the
                            // save runs in the view model's scope.
                            viewModel.viewModelScope.launch { viewModel.saveBrightness(screenBrightness) }
                        }
                    }
                    k.resetAutoHide(0L)
                    k.binding.topInfoLayout.hide()
                    // Both layout runnables, variants 0 and 1, are posted to the main looper with
                    // the same 1000 ms delay.
                    Handler(Looper.getMainLooper()).postDelayed(PlayerLayoutRunnable(k, 0), 1000L)
                    Handler(Looper.getMainLooper()).postDelayed(PlayerLayoutRunnable(k, 1), 1000L)
                    // A stored seekSpeed is applied once as the playback speed, converted to
                    // Float, and then cleared so later gestures do not reapply it.
                    val speed = c.seekSpeed
                    if (speed != null) {
                        c.playerView.player?.setPlaybackSpeed(speed.toFloat())
                        c.seekSpeed = null
                    }
                    c.playerView.setControllerAutoShow(true)
                    // Playback resumes only if a seek gesture was in progress. The seek flag and
                    // gesture state are then cleared for the next gesture.
                    if (c.isSeeking) c.playerView.player?.play()
                    c.isSeeking = false
                    c.gestureState = null
                }
                // The player kind always consumes the touch so the player view does not also act
                // on it.
                true
            }
            // Same routine as kind 1, but the adapter's context must be a
            // RecycleBinDetailActivity.
            5 -> {
                val a = target as MediaListAdapter2
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        a.touchDownTime = System.currentTimeMillis()
                        a.touchStartX = event.rawX
                        a.touchStartY = event.rawY
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        val diffX = a.touchStartX - event.rawX
                        val diffY = a.touchStartY - event.rawY
                        val dur = System.currentTimeMillis() - a.touchDownTime
                        val s = event.pointerCount == 1
                        if (!a.selectionEnabled && s) {
                            if (abs(diffY) > abs(diffX) && diffY < -a.dragThreshold) {
                                if (dur < 300L) {
                                    val act = a.context as RecycleBinDetailActivity
                                    act.finish()
                                    @Suppress("DEPRECATION")
                                    act.overridePendingTransition(0, R.anim.slide_down)
                                }
                            }
                        }
                        if (!AppFlags.hasScopedStorage && s && dur < ViewConfiguration.getTapTimeout()) a.itemClickCallback.invoke()
                        a.selectionEnabled = false
                    }
                    MotionEvent.ACTION_POINTER_DOWN -> a.selectionEnabled = true
                }
                false
            }
            // Delegates the whole event to the fast scroller and returns its result unchanged.
            6 -> { RecyclerViewFastScroller.onTouch(target as RecyclerViewFastScroller, event) }
            7 -> {
                // SearchView's own content touch listener: in an adjust-nothing soft input mode a
                // touch clears the focus and hides the keyboard. The touch is never consumed.
                val searchView = target as SearchView
                @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
                val adjustNothing = searchView.isAdjustNothingSoftInputMode()
                if (adjustNothing) searchView.clearFocusAndHideKeyboard()
                false
            }
            else -> {
                val a = target as MediaListAdapter2
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        a.touchDownTime = System.currentTimeMillis()
                        a.touchStartX = event.rawX
                        a.touchStartY = event.rawY
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        val diffX = a.touchStartX - event.rawX
                        val diffY = a.touchStartY - event.rawY
                        val dur = System.currentTimeMillis() - a.touchDownTime
                        val s = event.pointerCount == 1
                        if (!a.selectionEnabled && s) {
                            if (abs(diffY) > abs(diffX) && diffY < -a.dragThreshold) {
                                if (dur < 300L) {
                                    val act = a.context as AppCompatActivity
                                    act.finish()
                                    @Suppress("DEPRECATION")
                                    act.overridePendingTransition(0, R.anim.slide_down)
                                }
                            }
                        }
                        if (!AppFlags.hasScopedStorage && s && dur < ViewConfiguration.getTapTimeout()) a.itemClickCallback.invoke()
                        a.selectionEnabled = false
                    }
                    MotionEvent.ACTION_POINTER_DOWN -> a.selectionEnabled = true
                }
                false
            }
        }
    }
}
