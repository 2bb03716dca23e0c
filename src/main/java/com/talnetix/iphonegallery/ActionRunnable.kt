/*
 * Bundles many small deferred actions into one Runnable, where the kind given at construction
 * picks the branch run() takes and how target is cast. Most branches cast target and make a single
 * call on it. A few keep state on the target across runs, such as a countdown, a pending slot, an
 * elapsed timer or a cancelled flag, and the countdown and emoji branches take the target's lock.
 * Kind 0 restarts an activity, below Android P possibly through a reflective relaunch, and kind 13
 * loads an emoji font and reports to a listener. A target whose type does not match its kind fails
 * with a ClassCastException when run.
 */
package com.talnetix.iphonegallery

import android.app.Activity
import android.os.Build
import android.os.HandlerThread
import android.os.Trace
import androidx.lifecycle.Lifecycle.Event as LifecycleEvent
import androidx.emoji2.text.MetadataRepo
import androidx.media3.ui.DefaultTimeBar
import androidx.media3.ui.PlayerControlView
import androidx.room.InvalidationTracker
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieTask
import com.airbnb.lottie.parser.moshi.JsonReader
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.motion.MaterialBackOrchestrator
import com.google.android.material.search.SearchBar
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.firebase.installations.FirebaseInstallations
import com.talnetix.iphonegallery.customView.PinView
import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity
import java.io.InputStream
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref

class ActionRunnable(val target: Any, val kind: Int) : Runnable {

    /**
     * Ties the exception to kind 15, so whichever thread runs this Runnable throws it there.
     */
    constructor(s: String, violation: FragmentException) : this(violation, 15)

    override fun run() {
        when (kind) {
            0 -> {
                val activity = target as Activity
                if (!activity.isFinishing) {
                    // From Android P on, recreate is used directly, and older levels first try the
                    // reflective path.
                    val sdk = Build.VERSION.SDK_INT
                    if (sdk >= Build.VERSION_CODES.P) {
                        activity.recreate()
                    } else {
                        val isO = sdk == Build.VERSION_CODES.O || sdk == Build.VERSION_CODES.O_MR1
                        val recreateMethod = ActivityRecreateCompat.method
                        // The reflective path is entered only if some hook exists and, on O or
                        // O_MR1, the relaunch method was found; for example, SDK 26 with a null
                        // method goes straight to the plain recreate at the end.
                        if ((!isO || recreateMethod != null) &&
                            (ActivityRecreateCompat.hook != null || ActivityRecreateCompat.fallbackHook != null)
                        ) {
                            // Relaunches the activity through reflection; any failure falls back to a plain recreate below
                            relaunch@ do {
                                try {
                                    // A null token or thread leaves the labelled block and drops
                                    // to the plain recreate.
                                    val token = ActivityRecreateCompat.tokenField.get(activity) ?: break@relaunch
                                    val thread = ActivityRecreateCompat.threadField.get(activity) ?: break@relaunch
                                    val application = activity.application
                                    val lifecycleCallback = ActivityRecreateCallbacks(activity)
                                    // The callbacks are registered before the relaunch so they can
                                    // observe it; the runnable posted in the finally block gets
                                    // the application and these callbacks after the call, even if
                                    // it throws.
                                    application.registerActivityLifecycleCallbacks(lifecycleCallback)
                                    val handler = ActivityRecreateCompat.handler
                                    handler.post(TaskRunnable(1, lifecycleCallback, token))
                                    try {
                                        if (isO) {
                                            // The nine trailing arguments are fixed values passed
                                            // positionally to the reflected method.
                                            recreateMethod!!.invoke(
                                                thread,
                                                token,
                                                null,
                                                null,
                                                0,
                                                false,
                                                null,
                                                null,
                                                false,
                                                false
                                            )
                                        } else {
                                            activity.recreate()
                                        }
                                    } finally {
                                        handler.post(TaskRunnable(2, application, lifecycleCallback))
                                    }
                                    // Returning here skips the plain recreate, so the activity is
                                    // restarted only once.
                                    return
                                } catch (ignored: Throwable) {
                                }
                            } while (false)
                        }
                        activity.recreate()
                    }
                }
            }
            1 -> {
                val countdown = target as CountdownTask
                synchronized(countdown.lock) {
                    // The done check stops a finished countdown from changing again. With
                    // remaining 1 it drops to 0 and completes; with remaining 0 but not done it
                    // drops to -1 and fails instead.
                    if (!countdown.done && --countdown.remaining <= 0L) {
                        if (countdown.remaining < 0L) {
                            countdown.fail(IllegalStateException())
                        } else {
                            countdown.complete()
                        }
                    }
                }
            }
            2 -> (target as CarouselLayoutManager).refreshKeylines()
            3 -> {
                val holder = target as PendingRunnableHolder
                // A null slot does nothing; the slot is cleared only after the run returns, so a
                // throwing run leaves it set.
                holder.pending?.let {
                    it.run()
                    holder.pending = null
                }
            }
            4 -> ScrollHelper.runDeferred(target as ScrollHelper)
            5 -> {
                val session = target as SessionHolder
                val activeSession = session.currentSession()
                session.applySession(activeSession, 1028, SessionCallback(activeSession))
                session.player.refresh()
            }
            6 -> {
                val timerHolder = target as TimerHolder
                // Once elapsed reaches 300000 the owner is notified and elapsed restarts from 0,
                // so the next timeout needs the full amount again.
                if (timerHolder.elapsed >= 300000L) {
                    timerHolder.owner.onTimeout()
                    timerHolder.elapsed = 0L
                }
            }
            7 -> {
                val delayed = target as DelayedTask
                // The cancelled flag makes delivery happen at most once, and the task also leaves
                // the host's pending list.
                if (!delayed.cancelled) {
                    delayed.listener?.deliver(delayed.payload)
                    delayed.host.pendingTasks.remove(delayed)
                    delayed.cancelled = true
                }
            }
            8 -> (target as Cancelable).cancel(null)
            9 -> {
                // An empty reference, or one holding null, invokes nothing.
                val ref = target as Ref.ObjectRef<*>
                (ref.element as Function0<*>?)?.invoke()
            }
            // 4 is View.INVISIBLE, applied to every view in the list.
            10 -> ViewTransitionHelper.setViewsVisibility(4, target as ArrayList<*>)
            11 -> (target as DefaultTimeBar).stopScrubbing(false)
            12 -> (target as FirebaseInstallations).refreshRegistration()
            13 -> loadEmojiFont()
            // Kinds 14, 16 and 22 are built nowhere in the app, and what they call (the fragment
            // library's renamed OooOOoo stack with FragmentUtils.handleItem, MediaClickListener.handleClick,
            // MediaViewPagerActivity.OooOoO0) exists in no library version or app class.
            14 -> throw UnsupportedOperationException("androidx.fragment.app.OooOOoo / FragmentUtils.handleItem")
            15 -> throw target as FragmentException
            16 -> throw UnsupportedOperationException("MediaClickListener.handleClick")
            17 -> (target as InvalidationTracker).refreshRunnable.run()
            // Parses synchronously with a null cache key.
            18 -> LottieCompositionFactory.fromJsonReaderSync(target as JsonReader, null)
            19 -> LottieCompositionFactory.fromJsonInputStreamSync(target as InputStream, null)
            20 -> (target as LottieTask<*>).notifyListenersNow()
            21 -> (target as MaterialTimePicker).resetTextInputChecked()
            22 -> throw UnsupportedOperationException("MediaViewPagerActivity.OooOoO0")
            23 -> (target as MaterialBackOrchestrator).startListeningForBackCallbacksWithPriorityOverlay()
            24 -> PinView.notifyCompleted(target as PinView)
            25 -> (target as PlayerControlView).updateProgress()
            26 -> {
                val lifecycle = target as AppLifecycleOwner
                val startedCount = lifecycle.startedCount
                val registry = lifecycle.registry
                // The pause check runs before the stop check, so when both counts are zero
                // ON_PAUSE is dispatched and resumePending is set before ON_STOP is considered.
                if (startedCount == 0) {
                    lifecycle.resumePending = true
                    registry.handleLifecycleEvent(LifecycleEvent.ON_PAUSE)
                }
                // ON_STOP needs resumePending, which the branch above may have just set, so stop
                // never comes before pause within one run.
                if (lifecycle.createdCount == 0 && lifecycle.resumePending) {
                    registry.handleLifecycleEvent(LifecycleEvent.ON_STOP)
                    lifecycle.stopPending = true
                }
            }
            27 -> {
                val dialog = target as RenameItemDialog
                dialog.activity.showKeyboard(dialog.titleEditText)
            }
            // Any kind not matched above, including values outside 0 to 28, is treated as a
            // SearchBar.
            28 -> (target as HandlerThread).quit()
            else -> (target as SearchBar).startOnLoadAnimationNow()
        }
    }

    // Loads the emoji font and reports the metadata or the failure to the listener
    private fun loadEmojiFont() {
        // Does nothing when no listener is set; the listener is read under the loader's lock each
        // time because it can change between steps.
        val loader = target as EmojiFontLoader
        synchronized(loader.lock) { if (loader.listener == null) return }
        try {
            val result = loader.fetchResult()
            val statusCode = result.resultCode
            if (statusCode == 2) {
                synchronized(loader.lock) { }
            }
            // Any nonzero status becomes an exception carrying the code, which the catch below
            // sends to onFailed.
            if (statusCode != 0) {
                throw RuntimeException("fetchFonts result is not OK. ($statusCode)")
            }
            val repo = try {
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                // Builds the typeface from the single fetched font and maps the same font file,
                // and both are needed for the metadata repo.
                val typeface = TypefaceHelper.impl.createFromFontInfo(loader.context, arrayOf(result), 0)
                val buffer = WindowHelper.mapFile(loader.context, result.uri)
                // A missing typeface or buffer is reported to the listener as a failure.
                if (buffer == null || typeface == null) {
                    throw RuntimeException("Unable to open file.")
                }
                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create")
                    // The inner trace section closes first through its own finally, so the
                    // sections nest properly even when create throws.
                    MetadataRepo.create(typeface, buffer)
                } finally {
                    Trace.endSection()
                }
            } finally {
                Trace.endSection()
            }
            // After the listener is told of success, the loader is released.
            synchronized(loader.lock) { loader.listener?.onLoaded(repo) }
            loader.release()
        } catch (t: Throwable) {
            // Every failure in fetching, building or mapping ends here, and the loader is released
            // after the listener hears of it.
            synchronized(loader.lock) { loader.listener?.onFailed(t) }
            loader.release()
        }
    }
}
