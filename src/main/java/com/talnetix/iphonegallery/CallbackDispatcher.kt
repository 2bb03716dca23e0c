/*
 * Bridges many platform and library callback interfaces onto one class: the constructor fixes a
 * target object and an integer kind, and when a callback fires, the matching method casts target
 * (and often the incoming argument) to the type its branch expects and calls into it. Methods that
 * serve several roles (accept, onComplete, then, onResult, execute) switch on kind. The rest
 * ignore kind and rely only on target's type. The two constructor values are the only state, so a
 * wrong target/kind pairing shows up as a ClassCastException when the callback runs, not at
 * construction.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.talnetix.iphonegallery

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.view.Display
import android.view.Surface
import androidx.activity.result.ActivityResult
import androidx.appcompat.widget.SearchView
import androidx.core.content.edit
import androidx.core.view.accessibility.AccessibilityManagerCompat
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.util.Log
import androidx.media3.extractor.text.CuesWithTiming
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.canvas.CanvasCompat
import com.google.android.material.navigation.NavigationView
import com.google.android.material.search.SearchBar
import com.google.android.play.core.review.ReviewInfo
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.interop.FirebaseRemoteConfigInterop
import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity
import com.talnetix.iphonegallery.ui.activity.SearchActivity
import com.talnetix.iphonegallery.ui.activity.StatusActivity
import com.talnetix.iphonegallery.ui.activity.WhatsAppStatusSavedActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderActivity
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.internal.asFactory
import java.util.concurrent.CountDownLatch
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Shared callback implementation; [kind] selects which behaviour runs against [target].
 */
class CallbackDispatcher(
    val target: Any,
    val kind: Int,
) : EventConsumer, RequestHandler, EventForwarder, ResultCallback,
    CanvasCompat.CanvasOperation, AccessibilityManagerCompat.TouchExplorationStateChangeListener,
    Deferred.DeferredHandler<Any?>, OnCompleteListener<ReviewInfo>,
    SearchView.OnCloseListener,
    Predicate, Continuation<Any?, Any?>,
    SynchronizationGuard.CriticalSection<Any?>, EventListener.Factory {

    /**
     * Kinds 0 and 1 push the stored target into the EventSink received as obj. Kind 17 buffers
     * timed cues. Every other kind writes cues straight to a FrameSink without buffering.
     */
    override fun accept(obj: Any) {
        when (kind) {
            0 -> {
                val player = target as PlaybackParameters
                val params = obj as EventSink
                params.setParams(player)
            }

            1 -> {
                val surface = target as Surface
                val d = obj as EventSink
                d.setSurface(surface)
            }

            // Each cue batch becomes a Chunk built from its start time and the bytes CodecUtil
            // makes from duration and cues, and the Chunk is appended before the flush test.
            17 -> {
                val buffer = target as ChunkBuffer
                val timedFrame = obj as CuesWithTiming
                val timestampUs = timedFrame.startTimeUs
                val bytes = CodecUtil.toParcelBytes(timedFrame.durationUs, timedFrame.cues)
                val newChunk = Chunk(timestampUs, bytes)
                buffer.chunks.add(newChunk)
                val pendingTimeUs = buffer.pendingUntilUs
                // Flushes when pendingUntilUs holds exactly -9223372036854775807L, or when the new
                // chunk starts at or after it. Example: with pendingUntilUs = 5_000_000, a chunk
                // at 4_000_000 only stays in the list, while one at 5_000_000 triggers
                // flush(newChunk).
                if (pendingTimeUs == -9223372036854775807L || timestampUs >= pendingTimeUs) {
                    buffer.flush(newChunk)
                }
            }

            else -> {
                val mediaConfig = target as FrameSink
                val metadata = obj as CuesWithTiming
                mediaConfig.write(metadata)
            }
        }
    }

    /**
     * Only drops focus from the bound search view. Returning false leaves SearchView to run its
     * own close handling as well.
     */
    override fun onClose(): Boolean {
        val timing = target as SearchBinding
        timing.searchView.clearFocus()
        return false
    }

    /**
     * Mirrors the accessibility state: the search bar can take focus in touch mode only while
     * touch exploration is on.
     */
    override fun onTouchExplorationStateChanged(z: Boolean) {
        val searchBar = target as SearchBar
        searchBar.isFocusableInTouchMode = z
    }

    /**
     * The view's own pass draws its children through its superclass, which only the view can call;
     * from here there is nothing to draw.
     */
    override fun run(canvas: Canvas) {
        // The cast still throws if target is not a NavigationView, so a wrong pairing fails here
        // even though nothing is drawn.
        val navigationView = target as NavigationView
    }

    /**
     * Runs once the deferred remote-config provider becomes available, registering target as the
     * rollouts-state subscriber under the "firebase" namespace.
     */
    override fun handle(provider: Provider<Any?>) {
        val listener = target as CrashlyticsRemoteConfigListener
        (provider.get() as FirebaseRemoteConfigInterop).registerRolloutsStateSubscriber("firebase", listener)
    }

    /**
     * Both branches follow the same steps on a different activity: kind 11 uses SearchActivity and
     * listener kind 7, any other kind uses WhatsAppStatusSavedActivity and listener kind 17. A
     * failed task leaves reviewInfo untouched and launches nothing.
     */
    override fun onComplete(task: Task<ReviewInfo>) {
        when (kind) {

            11 -> {
                val activity = target as SearchActivity
                if (task.isSuccessful) {
                    // The result is stored on the activity first; a null result ends here without
                    // launching the flow.
                    activity.reviewInfo = task.result as ReviewInfo?
                    if (activity.reviewInfo != null) {
                        // Throws a NullPointerException if the activity never set up its
                        // reviewManager.
                        val flow = activity.reviewManager!!
                        val info = activity.reviewInfo!!
                        flow.launchReviewFlow(activity, info)
                            .addOnCompleteListener(TaskCompleteListener(7))
                    }
                }
            }

            else -> {
                val activity = target as WhatsAppStatusSavedActivity
                if (task.isSuccessful) {
                    activity.reviewInfo = task.result as ReviewInfo?
                    if (activity.reviewInfo != null) {
                        val flow = activity.reviewManager!!
                        val info = activity.reviewInfo!!
                        val flowTask = flow.launchReviewFlow(activity, info)
                        val listener = TaskCompleteListener<Void>(17)
                        flowTask.addOnCompleteListener(listener)
                    }
                }
            }
        }
    }

    /**
     * Kind 15 hands the report task to SessionReportingCoordinator and returns its result. Any
     * other kind counts the latch down and returns null, so a thread waiting on the latch resumes
     * once the task finishes, whatever its outcome.
     */
    override fun then(task: Task<Any?>): Any? {
        return when (kind) {
            15 -> {
                val report = target as SessionReportingCoordinator
                @Suppress("UNCHECKED_CAST")
                report.onReportSendComplete(task as Task<CrashlyticsReportWithSessionId>)
            }

            else -> {
                val latch = target as CountDownLatch
                latch.countDown()
                null
            }
        }
    }


    /**
     * Every branch acts only on RESULT_OK. Kinds 4, 6 and 14 also require
     * PermissionUtils.hasStorageAccess(), while kind 16 checks only the result code. Anything else
     * is ignored.
     */
    override fun onResult(obj: Any?) {
        val dispatcher = target
        when (kind) {
            // MediaViewPagerActivity: move or copy the current item once access is granted
            4 -> {
                val result = obj as ActivityResult
                val activity = dispatcher as MediaViewPagerActivity
                if (result.resultCode == Activity.RESULT_OK && PermissionUtils.hasStorageAccess()) {
                    // With no current item nothing is launched. With an item present,
                    // targetFolder!! throws if no destination was chosen.
                    activity.currentItem?.let { item ->
                        val mover = activity.viewModel
                        val destinationPath = activity.targetFolder!!
                        CoroutineLauncher.launch(
                            CoroutineLauncher.viewModelScope(mover),
                            block = MediaItemMoveCoroutine(
                                MediaViewPagerTask(activity, 0),
                                SwitchedFunction0(2, item, activity),
                                item, destinationPath, mover, activity, true
                            )
                        )
                    }
                }
                return
            }

            // PhotoGalleryFragment: move or copy the selected items
            6 -> {
                val result = obj as ActivityResult
                val fragment = dispatcher as PhotoGalleryFragment
                if (result.resultCode == Activity.RESULT_OK && PermissionUtils.hasStorageAccess()) {
                    // actionType!! throws if the fragment has no pending action, even when the
                    // result is OK.
                    CoroutineLauncher.launch(
                        CoroutineLauncher.viewModelScope(fragment.photosViewModel),
                        block = SuspendTaskRunner(
                            fragment.mActivity,
                            fragment.photosViewModel,
                            fragment.actionType!!,
                            fragment.selectedItems,
                            null,
                            ProxyCallback(fragment, 6),
                            ProxyCallback(fragment, 7),
                            true
                        )
                    )
                }
                return
            }

            // SecureFolderActivity: move the selected items out of the vault
            14 -> {
                val result = obj as ActivityResult
                val activity = dispatcher as SecureFolderActivity
                if (result.resultCode == Activity.RESULT_OK && PermissionUtils.hasStorageAccess()) {
                    // selectedId!! throws if no folder id was recorded before the permission
                    // request.
                    CoroutineLauncher.launch(
                        CoroutineLauncher.viewModelScope(activity.viewModel),
                        block = FileHideTask(
                            activity, activity.viewModel,
                            activity.selectedId!!, activity.selectedItems,
                            HideMediaCallback(activity, 0),
                            HideMediaCallback(activity, 1), true
                        )
                    )
                }
                return
            }

            // StatusActivity: result of the folder picker
            16 -> {
                // Kind 16 accepts the picked URI only if its string equals
                // StatusDirectories.expectedPath and also ends with ".Statuses"; any other choice
                // is silently ignored.
                val result = obj as ActivityResult
                val activity = dispatcher as StatusActivity
                if (result.resultCode == Activity.RESULT_OK) {
                    // Throws if an OK result arrives without an Intent.
                    val data = result.data!!
                    StatusDirectories.expectedPath.also { expected ->
                        if (data.data.toString() == expected) {
                            data.data.toString()
                            StatusDirectories.statusDirectoryUri = null
                            StatusDirectories.statusDirectoryUri = data.data
                            StatusDirectories.statusDirectoryUri.toString().also { uriStr ->
                                if (uriStr.endsWith(".Statuses")) {
                                    // Persisting the read grant lets the stored URI still be read
                                    // after the app restarts, which makes saving it to preferences
                                    // worthwhile.
                                    activity.contentResolver.takePersistableUriPermission(
                                        StatusDirectories.statusDirectoryUri!!,
                                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                                    )
                                    StatusDirectories.statusDirectoryUri.toString()
                                    // The URI string goes under "WpPath" in preferences named
                                    // after the package. The edit block applies asynchronously,
                                    // since core-ktx edit uses apply unless commit is requested.
                                    activity.getSharedPreferences(activity.packageName, Context.MODE_PRIVATE)
                                        .edit {
                                            putString("WpPath", StatusDirectories.statusDirectoryUri.toString())
                                        }
                                    // Tabs are rebuilt before status media loads from the newly
                                    // granted directory.
                                    activity.setupTabs()
                                    activity.loadStatusMedia()
                                }
                            }
                        }
                    }
                }
                return
            }

            // VideoFragment: move or copy the selected items
            else -> {
                // Any kind not listed above is treated as a VideoFragment. Here the move coroutine
                // is wrapped in a lambda that calls run().
                val result = obj as ActivityResult
                val fragment = dispatcher as VideoFragment
                if (result.resultCode == Activity.RESULT_OK && PermissionUtils.hasStorageAccess()) {
                    CoroutineLauncher.launch(
                        CoroutineLauncher.viewModelScope(fragment.viewModel),
                        block = { MediaMoveCoroutine(
                            fragment.mActivity, fragment.viewModel,
                            fragment.currentAction!!,
                            fragment.selectedItems,
                            MenuItemClickAction(fragment, 2),
                            MenuItemClickAction(fragment, 3), true
                        ).run() }
                    )
                }
                return
            }
        }
    }

    /**
     * Once the request is closed, nothing is forwarded or scheduled. SUSPENDED is returned either way.
     */
    override fun handleRequest(state: RequestState, responder: Responder, i: Int): Any {
        // While the request is open, target must be an EventForwarder; it receives the request's
        // player, and a retry is scheduled with the given i.
        if (!state.isClosed()) {
            (target as EventForwarder).forwardEvent(state.player!!, responder)
            RetryScheduler.schedule(responder, i, NoOpCallback(0))
        }
        return COROUTINE_SUSPENDED
    }

    /**
     * The emitter is ignored; the sink goes to target's accept. For a kind 0 or 1 target, that
     * applies playback parameters or a surface.
     */
    override fun forwardEvent(eventSink: EventSink, emitter: Responder) {
        val consumer = target as EventConsumer
        consumer.accept(eventSink)
    }

    /**
     * asFactory wraps the one listener, so every Call gets that same EventListener instance.
     */
    override fun create(call: Call): EventListener {
        val listener = target as EventListener
        return listener.asFactory().create(call)
    }

    /**
     * Runs inside the synchronization guard, and the branch value becomes the section's result:
     * kind 19 returns cleanUp's value, kind 20 the loaded metrics, kind 21 resets metrics and
     * returns null. Any other kind reschedules every active context with attempt count 1 and
     * returns null.
     */
    override fun execute(): Any? {
        return when (kind) {
            19 -> {
                val store = target as EventStore
                store.cleanUp()
            }

            20 -> {
                val store = target as ClientHealthMetricsStore
                store.loadClientMetrics()
            }

            21 -> {
                val uploader = target as Uploader
                uploader.clientHealthMetricsStore.resetClientMetrics()
                null
            }

            else -> {
                val initializer = target as WorkInitializer
                for (context in initializer.store.loadActiveContexts()) {
                    initializer.scheduler.schedule(context, 1)
                }
                null
            }
        }
    }

    /**
     * The frame interval is 1e9 divided by the refresh rate, and the timeout is 80% of it.
     * Example: at 60 Hz the interval is 16_666_666 ns and the timeout 13_333_332 ns.
     */
    override fun updateRefreshInterval(display: Display?) {
        val algorithm = target as RefreshTimer
        if (display != null) {
            algorithm.intervalNanos = (1E9 / display.refreshRate).toLong()
            algorithm.timeoutNanos = algorithm.intervalNanos * 80 / 100
        } else {
            // Without a display, both fields get the same -9223372036854775807L value instead of a
            // computed interval.
            Log.w("VideoFrameReleaseHelper", "Unable to query display refresh rate")
            algorithm.intervalNanos = -9223372036854775807L
            algorithm.timeoutNanos = -9223372036854775807L
        }
    }
}
