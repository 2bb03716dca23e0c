package com.talnetix.iphonegallery

import android.app.Activity
import android.app.job.JobParameters
import android.content.Context
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import android.os.ResultReceiver
import android.view.Surface
import android.view.ViewGroup
import android.widget.EditText

import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView
import androidx.media3.extractor.metadata.icy.IcyHeaders
import androidx.room.MultiInstanceInvalidationClient
import androidx.room.`MultiInstanceInvalidationClient$callback$1`
import androidx.room.TransactionExecutor

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.ImageDownload
import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderActivity

import java.util.Arrays
import java.util.Random
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future

/**
 * Runnable that performs one of several deferred actions, selected by [kind],
 * on the two captured arguments.
 */
class DispatchRunnable : Runnable {
    /**
     * Selects which branch of run() executes; each branch casts firstArg and secondArg to the
     * types it expects, so a mismatched pair throws ClassCastException.
     */
    @JvmField
    val kind: Int
    @JvmField
    val firstArg: Any?
    @JvmField
    val secondArg: Any?

    constructor(kind: Int, firstArg: Any?, secondArg: Any?) {
        // Kinds 0 to 28 have their own branches; any other value falls through to the
        // TransactionExecutor branch.
        this.kind = kind
        this.firstArg = firstArg
        this.secondArg = secondArg
    }

    /**
     * Stores the activity in firstArg and the text field in secondArg, the order branch 25 reads
     * them back in.
     */
    constructor(text: EditText, activity: SecureFolderActivity) {
        kind = 25
        secondArg = text
        firstArg = activity
    }

    /**
     * The responder is not stored; branch 13 only runs the runnable.
     */
    constructor(state: RequestState, responder: Responder, runnable: Runnable) {
        kind = 13
        firstArg = state
        secondArg = runnable
    }

    override fun run() {
        when (kind) {
            0 -> {
                (firstArg as Activity).showKeyboard(secondArg as EditText)
            }
            1 -> {
                val runnable = secondArg as Runnable
                val binder = firstArg as CallbackGuard
                try {
                    runnable.run()
                } finally {
                    // Released in finally so the guard is freed even when the runnable throws.
                    binder.release()
                }
            }
            2 -> {
                val relay = firstArg as EventRelay
                val collector = relay.owner.host.eventCollector
                val snapshot = collector.currentEventSnapshot()
                collector.sendEvent(snapshot, 1012, NamedEvent(snapshot, secondArg as String))
            }
            3 -> {
                val activity = firstArg as LifecycleActivity
                val dispatcher = secondArg as androidx.activity.OooO00o_2
                val observer = LifecycleDispatchObserver(0, dispatcher, activity)
                activity.lifecycleRegistry.addObserver(observer)
            }
            4 ->
                (firstArg as ImageQueue).dispatchLoader(secondArg as ImageLoader)
            5 -> {
                val destination = firstArg as PendingRequest
                val manager = destination.manager
                // A session is only acquired while the manager has a non-zero prepare count and
                // this request is not released; otherwise the request is dropped.
                if (manager.prepareCount != 0 && !destination.released) {
                    // Throws NullPointerException if the manager has no looper.
                    val looper = manager.looper!!
                    destination.session = manager.acquireSession(
                        looper,
                        destination.eventDispatcher,
                        secondArg as androidx.media3.common.OooO0O0_2,
                        false)
                    manager.pendingRequests.add(destination)
                }
            }
            6 -> {
                val destination = firstArg as UriResolver
                destination.isPending = false
                destination.resolve((secondArg as Uri))
            }
            7 ->
                (firstArg as androidx.fragment.app.OooO0oo_2)
                    .OooO00o(secondArg as androidx.fragment.app.OooOoO)
            8 -> {
                val destination = firstArg as androidx.fragment.app.OooO0oO_2
                val group = secondArg as ViewGroup
                for (info in destination.OooO0OO as List<EffectInfo>) {
                    val op = info.operation
                    val view = op.OooO0OO.view
                    if (view != null) {
                        op.OooO00o.applyState(view, group)
                    }
                }
            }
            9 -> {
                val controller = firstArg as PlayerController
                val update = secondArg as PlaybackUpdate
                // Updates are applied only once every outstanding acknowledgement is accounted
                // for; partial updates just record their discontinuity and reason.
                controller.pendingAcks -= update.operationAcks
                val remainingAcks = controller.pendingAcks
                if (update.positionDiscontinuity) {
                    controller.pendingDiscontinuityReason = update.discontinuityReason
                    controller.hasPendingDiscontinuity = true
                }
                if (update.hasPlayWhenReadyChangeReason) {
                    controller.pendingPlayWhenReadyReason = update.playWhenReadyChangeReason
                }
                if (remainingAcks == 0) {
                    val timeline = update.playbackState.timeline
                    // Going from a non-empty to an empty timeline resets the masking position to
                    // index -1 and 0 ms.
                    if (!controller.playbackState.timeline.isEmpty() && timeline.isEmpty()) {
                        controller.maskingWindowIndex = -1
                        controller.maskingWindowPositionMs = 0L
                    }
                    if (!timeline.isEmpty()) {
                        val children = Arrays.asList(*(timeline as PlaylistTimeline).childTimelines)
                        // Each child timeline maps one-to-one, by index, onto a source holder.
                        Checks.checkState(children.size == controller.sourceHolders.size)
                        for (index in 0 until children.size) {
                            (controller.sourceHolders[index] as SourceHolder).timeline = children[index]
                        }
                    }
                    var positionDiscontinuity = true
                    // -9223372036854775807L (Long.MIN_VALUE + 1) is the value compared against
                    // elsewhere as "unset".
                    var discontinuityPositionUs = -9223372036854775807L
                    if (controller.hasPendingDiscontinuity) {
                        // Same period and a start position equal to the current position means the
                        // playhead did not actually jump.
                        if (update.playbackState.periodId == controller.playbackState.periodId
                            && update.playbackState.startPositionUs == controller.playbackState.positionUs) {
                            positionDiscontinuity = false
                        }
                        if (positionDiscontinuity) {
                            if (!timeline.isEmpty() && !update.playbackState.periodId.isAd()) {
                                val state = update.playbackState
                                val periodId = state.periodId
                                val startPositionUs = state.startPositionUs
                                val periodUid = periodId.periodUid
                                val period = controller.period
                                timeline.getPeriodByUid(periodUid, period)
                                // Converts a period position to a window position, e.g. start
                                // 2_000_000 us with a period offset of 500_000 us gives 2_500_000
                                // us.
                                discontinuityPositionUs = startPositionUs + period.positionInWindowUs
                            } else {
                                // For an empty timeline or an ad period the raw start position is
                                // used without the window offset.
                                discontinuityPositionUs = update.playbackState.startPositionUs
                            }
                        }
                    } else {
                        discontinuityPositionUs = -9223372036854775807L
                        positionDiscontinuity = false
                    }
                    // Cleared before the update so the next batch starts without a stale
                    // discontinuity.
                    controller.hasPendingDiscontinuity = false
                    controller.updatePlaybackInfo(
                        update.playbackState,
                        1,
                        controller.pendingPlayWhenReadyReason,
                        positionDiscontinuity,
                        controller.pendingDiscontinuityReason,
                        discontinuityPositionUs,
                        -1,
                        false)
                }
            }
            10 -> {
                val destination = secondArg as DeliveryTask
                try {
                    // Entering and leaving the monitor waits for any thread currently holding the
                    // destination lock before delivery.
                    synchronized(destination) {}
                    try {
                        destination.target.handleMessage(destination.type, destination.payload)
                    } finally {
                        // Marked processed even when the handler throws.
                        destination.markProcessed(true)
                    }
                } catch (e2: PlaybackError) {
                    Logger.error("Unexpected error delivering message on external thread.", e2)
                    // The error is logged, then rethrown unchecked so it still surfaces on this
                    // thread.
                    throw RuntimeException(e2)
                }
            }
            11 ->
                ImageDownload.OooO00o(
                    firstArg as ImageDownload,
                    secondArg as TaskCompletionSource<Bitmap>)
            12 ->
                JobInfoSchedulerService.OooO00o(
                    firstArg as JobInfoSchedulerService,
                    secondArg as JobParameters)
            13 ->
                (secondArg as Runnable).run()
            14 -> {
                val ready = (firstArg as RequestState).isReady()
                (secondArg as ResultCallback).onResult(ready)
            }
            15 -> {
                val destination = firstArg as RequestState
                val stub = destination.sessionStub
                val sink = secondArg as EventSink
                destination.player = sink
                val listener = PlayerListenerBridge(destination, sink)
                // The listener is attached and stored before the controller callback fires, so
                // player events after onPlayerChanged are observed.
                sink.addListener(listener)
                destination.playerListener = listener
                try {
                    stub.controllerCallback.onPlayerChanged(0, null, sink)
                } catch (e: RemoteException) {
                    // A remote failure is only logged; the rest of the setup still runs.
                    Logger.error("Exception in using media1 API", e)
                }
                val holder = stub.compatHolder
                holder.sessionCompat.mediaSession.setActive(true)
                val iterator = holder.listeners.iterator()
                if (iterator.hasNext()) {
                    // Elements of this collection cannot be handled here; any entry fails.
                    TypeChecks.castFailed(iterator.next())
                    throw NullPointerException()
                }
                destination.playerState = sink.currentState()
                destination.updateCommands(sink.commands())
            }
            16 -> {
                val destination = firstArg as Future<*>
                var result: CommandResult?
                try {
                    result = destination.get() as CommandResult?
                    Checks.checkNotNull(result, "SessionResult must not be null")
                } catch (e: CancellationException) {
                    Logger.warn("Custom command cancelled", e)
                    // Cancellation reports result code 1, while execution failure and interruption
                    // both report -1.
                    result = CommandResult(1)
                } catch (e: ExecutionException) {
                    Logger.warn("Custom command failed", e)
                    result = CommandResult(-1)
                } catch (e: InterruptedException) {
                    Logger.warn("Custom command failed", e)
                    result = CommandResult(-1)
                }
                // A null result from get() is rejected by checkNotNull, so only the catch branches
                // assign a fresh result.
                val extras = result!!.extras
                (secondArg as ResultReceiver).send(result.resultCode, extras)
            }
            17 -> {
                val destination = firstArg as RetryScheduler
                val binder = (secondArg as RemoteController).asBinder()
                val registry = destination.controllers
                val responder = registry.findByBinder(binder)
                // Unknown binders are ignored.
                if (responder != null) {
                    registry.unregister(responder)
                }
            }
            18 ->
                (firstArg as RetryScheduler).controllers.register(secondArg as Responder)
            19 ->
                `MultiInstanceInvalidationClient$callback$1`.OoooO(
                    firstArg as MultiInstanceInvalidationClient,
                    secondArg as Array<String>)
            20 -> {
                val count = (firstArg as CountSource).currentCount()
                (secondArg as CountListener).onCountChanged(count)
            }
            21 -> {
                val handler = if (Build.VERSION.SDK_INT >= 28) HandlerFactory.createAsync(Looper.getMainLooper())
                else Handler(Looper.getMainLooper())
                // nextInt(1000) gives 0..999, so the task is posted 5000 to 5999 ms later.
                val delay = Random().nextInt(Math.max(1000, 1))
                handler.postDelayed(ContextTask(secondArg as Context, 1), (delay + 5000).toLong())
            }
            22 -> {
                val destination = firstArg as PreparedSource
                val headers: IcyHeaders? = destination.icyHeaders
                val seekIndex = secondArg as SeekIndex
                // With ICY headers present the source is treated as unseekable with an unset
                // duration.
                destination.liveSeekThreshold =
                    if (headers == null) seekIndex else UnseekableTimeline(-9223372036854775807L)
                // An unset seek-index duration combined with a known duration keeps that known
                // duration through the wrapper.
                if (seekIndex.durationUs() == -9223372036854775807L
                    && destination.timeline != -9223372036854775807L) {
                    destination.liveSeekThreshold = LiveTimelineWrapper(destination,
                                                                        destination.liveSeekThreshold)
                }
                destination.timeline = destination.liveSeekThreshold.durationUs()
                // Only non-local sources whose seek index has no duration count as live.
                val isLive = !destination.isLocal && seekIndex.durationUs() == -9223372036854775807L
                destination.isLive = isLive
                destination.loadDelayMs = if (isLive) 7 else 1
                val duration = destination.timeline
                val seekable = seekIndex.isSeekable()
                val live = destination.isLive
                destination.player.updatePlaybackBounds(duration, seekable, live)
                // Playback content starts only on the first preparation.
                if (!destination.prepared) {
                    destination.playContent()
                }
            }
            23 -> {
                val destination = firstArg as FontResultCallback
                destination.onFontRetrieved((secondArg as Typeface))
            }
            24 ->
                OutputFactory.notifyList(firstArg as OutputFactory, secondArg as List<*>)
            25 -> {
                val activity = firstArg as SecureFolderActivity
                val item = secondArg as EditText
                // Unlike branch 0, focus is requested before the keyboard is shown.
                item.requestFocus()
                activity.showKeyboard(item)
            }
            26 -> {
                (firstArg as LayoutInfoListenerEntry)
                    .consumer
                    .accept((secondArg as FoldingLayoutInfo))
            }
            27 -> {
                val controller = firstArg as androidx.fragment.app.OooOoOO
                val operation = secondArg as androidx.fragment.app.OooOoO
                // The operation is removed from both lists so neither keeps a reference.
                controller.OooO0O0.remove(operation)
                controller.OooO0OO.remove(operation)
            }
            28 -> {
                val destination = firstArg as SphericalGLSurfaceView
                val oldTexture = destination.OooOoO0
                val oldSurface = destination.OooOoO
                val texture = secondArg as SurfaceTexture
                val surface = Surface(texture)
                // The new texture and surface are published and attached to every listener before
                // the old ones are released, so no player is left holding a released surface.
                destination.OooOoO0 = texture
                destination.OooOoO = surface
                for (listener in destination.OooOOoo as CopyOnWriteArrayList<SurfaceListener>) {
                    listener.player.attachSurface(surface)
                }
                if (oldTexture != null) {
                    oldTexture.release()
                }
                if (oldSurface != null) {
                    oldSurface.release()
                }
            }
            else ->
                TransactionExecutor.OooO00o(firstArg as Runnable, secondArg as TransactionExecutor)
        }
    }
}
