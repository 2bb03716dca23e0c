/*
 * Runs one deferred action, chosen by a numeric kind, over up to three stored arguments, so one
 * Runnable type can be posted to handlers, executors and coroutine dispatchers for many unrelated
 * callbacks. Each constructor records in form which family built it, and run() passes control to
 * runMain, runTask or runLibrary. There a when over kind casts the stored arguments to the types
 * that branch expects. The arguments are fixed at construction except firstArg, which the library
 * form's kind 14 overwrites with each next task before it re-dispatches this same object. The
 * casts happen only when the task runs, so a wrong pairing of kind and arguments fails there with
 * ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalCoroutinesApi::class)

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
import androidx.room.TransactionExecutor
import androidx.core.util.Consumer
import androidx.recyclerview.widget.BatchingListUpdateCallback

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.base.MoreObjects
import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.internal.InternalFutureFailureAccess
import com.google.common.util.concurrent.internal.InternalFutures
import com.google.firebase.messaging.ImageDownload
import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderActivity

import java.util.Arrays
import java.util.Random
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import android.app.Application
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.hardware.Camera
import android.opengl.GLES20
import android.os.Bundle
import android.util.Pair
import android.view.KeyEvent
import android.view.View
import androidx.emoji2.text.DefaultEmojiCompatConfig
import androidx.emoji2.text.EmojiCompat
import androidx.fragment.app.DefaultSpecialEffectsController
import androidx.fragment.app.Fragment
import androidx.fragment.app.SpecialEffectsController
import androidx.room.QueryInterceptorDatabase
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.google.firebase.messaging.EnhancedIntentService
import com.talnetix.iphonegallery.adsLoad.CustomInterManager
import java.io.IOException
import java.lang.reflect.Method
import java.util.ArrayDeque
import java.util.Collections
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.handleCoroutineException
import kotlinx.coroutines.internal.LimitedDispatcher
import kotlin.jvm.functions.Function1

/**
 * Runnable that performs one of several deferred actions, selected by [kind], on the captured
 * arguments. Three constructor families build it (two values, four values with the kind last, and
 * the library form with the kind third or fixed); each numbers its kinds on its own.
 */
class DispatchRunnable : Runnable {
    /**
     * Branch selector whose meaning depends on form, so the same number runs different code in
     * runMain, runTask and runLibrary. In runMain any value outside 0..28 falls to the
     * transaction-executor branch.
     */
    @JvmField
    val kind: Int
    /** A var because the library form's kind 14 replaces it with the next queued task. */
    @JvmField
    var firstArg: Any?
    @JvmField
    val secondArg: Any?
    /** Set only by the four-value form; null in the others. */
    @JvmField
    val thirdArg: Any?
    /**
     * Which constructor family built this runnable ([MAIN_FORM], [TASK_FORM] or [LIBRARY_FORM]);
     * each family numbers its kinds on its own, so the same kind means a different task in each.
     */
    private val form: Int

    /**
     * Generic main-form constructor: the caller picks any runMain kind and must pass the first and
     * second arguments in the types that branch casts them to.
     */
    constructor(kind: Int, firstArg: Any?, secondArg: Any?) {
        this.kind = kind
        this.firstArg = firstArg
        this.secondArg = secondArg
        thirdArg = null
        form = MAIN_FORM
    }

    /**
     * Builds kind 25, which focuses the field before showing the keyboard; kind 0 shows the
     * keyboard without requesting focus. The activity is stored as firstArg and the field as
     * secondArg, matching the casts in runMain.
     */
    constructor(text: EditText, activity: SecureFolderActivity) {
        kind = 25
        secondArg = text
        firstArg = activity
        thirdArg = null
        form = MAIN_FORM
    }

    /**
     * Builds kind 13, which only runs the given runnable. The responder is not stored, and the
     * state is kept as firstArg but not read by that branch.
     */
    constructor(state: RequestState, responder: Responder, runnable: Runnable) {
        kind = 13
        firstArg = state
        secondArg = runnable
        thirdArg = null
        form = MAIN_FORM
    }

    /**
     * The four-value form: first, second and third are read back by [runTask] under kind.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        firstArg = first
        secondArg = second
        thirdArg = third
        form = TASK_FORM
    }

    /**
     * The library form, read back by [runLibrary]: primary goes to firstArg and secondary to
     * secondArg; the boolean is not stored.
     */
    constructor(secondary: Any?, primary: Any?, type: Int, swapped: Boolean) {
        kind = type
        secondArg = secondary
        firstArg = primary
        thirdArg = null
        form = LIBRARY_FORM
    }

    /**
     * The library form with kind fixed at 18, so [runLibrary] takes its default branch; the
     * description is not stored.
     */
    constructor(runner: WorkerRunner, future: ResultFuture, description: String) {
        kind = 18
        secondArg = runner
        firstArg = future
        thirdArg = null
        form = LIBRARY_FORM
    }

    /**
     * Dispatch goes by form before kind, because kinds overlap between families; anything that is
     * not TASK_FORM or LIBRARY_FORM is treated as the main form.
     */
    override fun run() {
        when (form) {
            TASK_FORM -> runTask()
            LIBRARY_FORM -> runLibrary()
            else -> runMain()
        }
    }

    /**
     * thirdArg is null for every main-form constructor, so each branch here works only from
     * firstArg and secondArg.
     */
    private fun runMain() {
        when (kind) {
            0 -> {
                (firstArg as Activity).showKeyboard(secondArg as EditText)
            }
            1 -> {
                val runnable = secondArg as Runnable
                val binder = firstArg as CallbackGuard
                // The guard is released in finally, so it is freed even when the runnable throws.
                try {
                    runnable.run()
                } finally {
                    binder.release()
                }
            }
            2 -> {
                val relay = firstArg as EventRelay
                // The collector is reached through the relay's owner and host, and the same
                // snapshot both stamps the send and is wrapped in the event, so both refer to one
                // moment.
                val collector = relay.owner.host.eventCollector
                val snapshot = collector.currentEventSnapshot()
                collector.sendEvent(snapshot, 1012, NamedEvent(snapshot, secondArg as String))
            }
            3 -> {
                val activity = firstArg as BaseComponentActivity
                val dispatcher = secondArg as androidx.activity.OnBackPressedDispatcher
                // The observer is built from the dispatcher and the activity and is then added to
                // the activity's lifecycle registry.
                val observer = LifecycleDispatchObserver(0, dispatcher, activity)
                activity.lifecycleRegistry.addObserver(observer)
            }
            4 ->
                (firstArg as ImageQueue).dispatchLoader(secondArg as ImageLoader)
            5 -> {
                val destination = firstArg as PendingRequest
                val manager = destination.manager
                // A session is acquired only while the manager's prepare count is nonzero and this
                // request has not been released; otherwise nothing happens. The looper is asserted
                // non-null, so a null looper throws NullPointerException here. Only requests that
                // got a session join pendingRequests.
                if (manager.prepareCount != 0 && !destination.released) {
                    val looper = manager.looper!!
                    destination.session = manager.acquireSession(
                        looper,
                        destination.eventDispatcher,
                        secondArg as androidx.media3.common.Format,
                        false)
                    manager.pendingRequests.add(destination)
                }
            }
            6 -> {
                val destination = firstArg as UriResolver
                // isPending is cleared before resolve runs, so code reached from resolve sees the
                // request as no longer pending.
                destination.isPending = false
                destination.resolve((secondArg as Uri))
            }
            7 ->
                (firstArg as DefaultSpecialEffectsController)
                    .applyContainerChanges(secondArg as SpecialEffectsController.Operation)
            8 -> {
                val destination = firstArg as EffectInfo.TransitionEffect
                val group = secondArg as ViewGroup
                // Each transition's operation sets its fragment's view to the operation's final
                // state; fragments with no view are skipped.
                for (info in destination.transitionInfos) {
                    val op = info.operation
                    val view = op.fragment.view
                    if (view != null) {
                        op.finalState.applyState(view)
                    }
                }
            }
            9 -> {
                val controller = firstArg as PlayerController
                val update = secondArg as PlaybackUpdate
                // Acks are subtracted first, and the rest of the update is applied only once none
                // remain. For example, 3 pending acks and an update carrying 2 leave 1, so only
                // the discontinuity and play-when-ready reasons are recorded and the state waits
                // for a later update.
                controller.pendingAcks -= update.operationAcks
                val remainingAcks = controller.pendingAcks
                // Discontinuity reasons carry across partial updates: the latest reason wins, and
                // the pending flag stays set until a full update clears it below.
                if (update.positionDiscontinuity) {
                    controller.pendingDiscontinuityReason = update.discontinuityReason
                    controller.hasPendingDiscontinuity = true
                }
                if (update.hasPlayWhenReadyChangeReason) {
                    controller.pendingPlayWhenReadyReason = update.playWhenReadyChangeReason
                }
                if (remainingAcks == 0) {
                    val timeline = update.playbackState.timeline
                    // Going from a non-empty timeline to an empty one resets the masking window to
                    // -1 and its position to 0.
                    if (!controller.playbackState.timeline.isEmpty() && timeline.isEmpty()) {
                        controller.maskingWindowIndex = -1
                        controller.maskingWindowPositionMs = 0L
                    }
                    if (!timeline.isEmpty()) {
                        // Each source holder takes the child timeline at its own index, so the two
                        // lists must line up one to one; checkState is given whether their sizes
                        // match before the loop.
                        val children = Arrays.asList(*(timeline as PlaylistTimeline).childTimelines)
                        Checks.checkState(children.size == controller.sourceHolders.size)
                        for (index in 0 until children.size) {
                            (controller.sourceHolders[index] as SourceHolder).timeline = children[index]
                        }
                    }
                    var positionDiscontinuity = true
                    var discontinuityPositionUs = -9223372036854775807L
                    if (controller.hasPendingDiscontinuity) {
                        // No discontinuity is reported when the update stays in the same period
                        // and starts exactly at the current state's position.
                        if (update.playbackState.periodId == controller.playbackState.periodId
                            && update.playbackState.startPositionUs == controller.playbackState.positionUs) {
                            positionDiscontinuity = false
                        }
                        if (positionDiscontinuity) {
                            // For a content period in a non-empty timeline, the period is looked
                            // up by uid into controller.period and its window offset is added. For
                            // example, a start of 2,000,000 us in a period offset by 500,000 us
                            // gives 2,500,000 us. Ads and empty timelines use the start position
                            // unchanged.
                            if (!timeline.isEmpty() && !update.playbackState.periodId.isAd()) {
                                val state = update.playbackState
                                val periodId = state.periodId
                                val startPositionUs = state.startPositionUs
                                val periodUid = periodId.periodUid
                                val period = controller.period
                                timeline.getPeriodByUid(periodUid, period)
                                discontinuityPositionUs = startPositionUs + period.positionInWindowUs
                            } else {
                                discontinuityPositionUs = update.playbackState.startPositionUs
                            }
                        }
                    } else {
                        // Without a pending discontinuity, the position keeps the sentinel and no
                        // discontinuity is reported.
                        discontinuityPositionUs = -9223372036854775807L
                        positionDiscontinuity = false
                    }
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
                    // The empty synchronized block waits until no other thread holds the task's
                    // monitor before the message is handled.
                    synchronized(destination) {}
                    try {
                        destination.target.handleMessage(destination.type, destination.payload)
                    } finally {
                        // markProcessed(true) is in finally, so the task is marked processed even
                        // if handleMessage throws.
                        destination.markProcessed(true)
                    }
                } catch (e2: PlaybackError) {
                    // A PlaybackError from the handler is logged and then rethrown wrapped in a
                    // RuntimeException, so it still escapes run().
                    Logger.error("Unexpected error delivering message on external thread.", e2)
                    throw RuntimeException(e2)
                }
            }
            11 -> {
                // The image download's background step: its bitmap, or its failure, completes
                // the task.
                val download = firstArg as ImageDownload
                val source = secondArg as TaskCompletionSource<Bitmap>
                try {
                    source.setResult(download.blockingDownload())
                } catch (e: Exception) {
                    source.setException(e)
                }
            }
            12 ->
                // The upload's completion: the job is reported finished with no reschedule.
                (firstArg as JobInfoSchedulerService).jobFinished(secondArg as JobParameters, false)
            13 ->
                (secondArg as Runnable).run()
            14 -> {
                // Readiness is read when the task runs, not when the runnable was built, and is
                // then handed to the callback.
                val ready = (firstArg as RequestState).isReady()
                (secondArg as ResultCallback).onResult(ready)
            }
            15 -> {
                val destination = firstArg as RequestState
                val stub = destination.sessionStub
                val sink = secondArg as EventSink
                // The sink becomes the state's player and gets a listener bridge before the
                // controller callback hears of the change.
                destination.player = sink
                val listener = PlayerListenerBridge(destination, sink)
                sink.addListener(listener)
                destination.playerListener = listener
                // A RemoteException from the controller callback is only logged; the session is
                // still activated and the state updated afterward.
                try {
                    stub.controllerCallback.onPlayerChanged(0, null, sink)
                } catch (e: RemoteException) {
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
                // The sink must also be a RequestState.PlayerSource or this cast throws; its
                // current state and its command set are copied onto the destination.
                destination.playerState = (sink as RequestState.PlayerSource).currentState()
                destination.updateCommands(sink.commands())
            }
            16 -> {
                val destination = firstArg as Future<*>
                var result: CommandResult?
                try {
                    // get() blocks, so this branch waits on the running thread until the custom
                    // command finishes.
                    result = destination.get() as CommandResult?
                    Checks.checkNotNull(result, "SessionResult must not be null")
                } catch (e: CancellationException) {
                    // Cancellation becomes a result with code 1, and execution failure or
                    // interruption a result with code -1, so the receiver still gets a send in
                    // these cases.
                    Logger.warn("Custom command cancelled", e)
                    result = CommandResult(1)
                } catch (e: ExecutionException) {
                    Logger.warn("Custom command failed", e)
                    result = CommandResult(-1)
                } catch (e: InterruptedException) {
                    Logger.warn("Custom command failed", e)
                    result = CommandResult(-1)
                }
                val extras = result!!.extras
                (secondArg as ResultReceiver).send(result.resultCode, extras)
            }
            17 -> {
                val destination = firstArg as RetryScheduler
                // The controller is looked up by its binder; if no responder is registered for
                // that binder, nothing is unregistered.
                val binder = (secondArg as RemoteController).asBinder()
                val registry = destination.controllers
                val responder = registry.findByBinder(binder)
                if (responder != null) {
                    registry.unregister(responder)
                }
            }
            // Registers on the same registry that kind 17 unregisters from.
            18 ->
                (firstArg as RetryScheduler).controllers.register(secondArg as Responder)
            19 ->
                // Tables invalidated in another process are passed on to this process' observers.
                (firstArg as MultiInstanceInvalidationClient).invalidationTracker
                    .notifyObserversByTableNames(*(secondArg as Array<String>))
            20 -> {
                // The count is read when the task runs and is passed straight to the listener.
                val count = (firstArg as CountSource).currentCount()
                (secondArg as CountListener).onCountChanged(count)
            }
            21 -> {
                // From API 28 an async handler on the main looper is used, and a plain handler on
                // earlier versions.
                val handler = if (Build.VERSION.SDK_INT >= 28) createAsyncHandler(Looper.getMainLooper())
                else Handler(Looper.getMainLooper())
                // nextInt(1000) yields 0..999, so the ContextTask runs 5000 to 5999 ms later; for
                // example, a draw of 250 posts it at 5250 ms.
                val delay = Random().nextInt(Math.max(1000, 1))
                handler.postDelayed(ContextTask(secondArg as Context, 1), (delay + 5000).toLong())
            }
            22 -> {
                val destination = firstArg as PreparedSource
                val headers: IcyHeaders? = destination.icyHeaders
                val seekIndex = secondArg as SeekIndex
                // Without ICY headers the seek index itself is used; with headers, a timeline
                // built from the sentinel replaces it.
                destination.liveSeekThreshold =
                    if (headers == null) seekIndex else UnseekableTimeline(-9223372036854775807L)
                // When the index reports the sentinel duration but a duration was already known,
                // the chosen timeline is wrapped in LiveTimelineWrapper. Its duration then becomes
                // the new timeline value.
                if (seekIndex.durationUs() == -9223372036854775807L
                    && destination.timeline != -9223372036854775807L) {
                    destination.liveSeekThreshold = LiveTimelineWrapper(destination,
                                                                        destination.liveSeekThreshold)
                }
                destination.timeline = destination.liveSeekThreshold.durationUs()
                // Live means not local and a sentinel duration from the index; live sets
                // loadDelayMs to 7, otherwise it is 1.
                val isLive = !destination.isLocal && seekIndex.durationUs() == -9223372036854775807L
                destination.isLive = isLive
                destination.loadDelayMs = if (isLive) 7 else 1
                val duration = destination.timeline
                val seekable = seekIndex.isSeekable()
                val live = destination.isLive
                destination.player.updatePlaybackBounds(duration, seekable, live)
                // Bounds are pushed to the player on every run, but playContent runs only while
                // the source is not yet prepared.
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
                // Focus is requested first so the keyboard opens on this field.
                item.requestFocus()
                activity.showKeyboard(item)
            }
            26 -> {
                (firstArg as LayoutInfoListenerEntry)
                    .callback
                    .accept((secondArg as FoldingLayoutInfo))
            }
            27 -> {
                val controller = firstArg as SpecialEffectsController
                val operation = secondArg as SpecialEffectsController.Operation
                // The operation is removed from both the pending and the running lists; an absent
                // element leaves a list unchanged.
                controller.pendingOperations.remove(operation)
                controller.runningOperations.remove(operation)
            }
            28 -> {
                val destination = firstArg as SphericalGLSurfaceView
                val oldTexture = destination.surfaceTexture
                val oldSurface = destination.surface
                val texture = secondArg as SurfaceTexture
                // The new Surface is attached to every listener's player before the old texture
                // and surface are released. A null old texture or surface is skipped.
                val surface = Surface(texture)
                destination.surfaceTexture = texture
                destination.surface = surface
                for (listener in destination.videoSurfaceListeners as CopyOnWriteArrayList<SurfaceListener>) {
                    listener.player.attachSurface(surface)
                }
                if (oldTexture != null) {
                    oldTexture.release()
                }
                if (oldSurface != null) {
                    oldSurface.release()
                }
            }
            else -> {
                // A task queued on the transaction executor: it runs, then the next one starts.
                val command = firstArg as Runnable
                val executor = secondArg as TransactionExecutor
                // scheduleNext is in finally, so the queue moves on to the next task even if this
                // command throws.
                try {
                    command.run()
                } finally {
                    executor.scheduleNext()
                }
            }
        }
    }

    /**
     * The four-value form's tasks. Each kind casts first, second and third to fixed types, so a
     * mismatched value throws ClassCastException here. Any kind outside 0..21, including
     * negatives, takes the else branch.
     */
    private fun runTask() {
        // The arguments are read into locals once, and each branch casts them to its own types.
        val first = firstArg
        val second = secondArg
        val third = thirdArg
        when(kind){
            0->{
                val holder = first as PlaybackHolder
                // The listener is asserted non-null, so a holder without one throws
                // NullPointerException. The event carries the format from second and the optional
                // listener from third.
                val analytics = holder.listener!!.component.analytics
                val eventTime = analytics.readingPeriodEventTime()
                analytics.sendEvent(
                    eventTime,
                    1009,
                    InputFormatEvent(eventTime, second as androidx.media3.common.Format, third as ResultListener?)
                )
            }
            1->{
                (first as CustomInterManager).showAdAfterLoading(second as Dialog, third as Activity)
            }
            2->{

                val effect = third as DefaultSpecialEffectsController.AnimationInfo
                (first as ViewGroup).endViewTransition(second as View)
                // The effect is marked complete only after the view transition on the container
                // has ended.
                effect.completeSpecialEffect()
            }
            3->{
                val transitionInfo = third as EffectInfo.TransitionEffect
                val inFragment: Fragment = (first as SpecialEffectsController.Operation).fragment
                val outFragment: Fragment = (second as SpecialEffectsController.Operation).fragment
                // The callback is only looked up; it is not invoked here.
                if(transitionInfo.isPop){
                    outFragment.enterTransitionCallback()
                }else{
                    inFragment.enterTransitionCallback()
                }
            }
            4->{
                // The epicenter comes from the rect in third and the view in second; first is not
                // read.
                TransitionImpl.applyEpicenter(third as Rect, second as View)
            }
            5->{
                // The error's window index and period id go to the listener together with the
                // optional exception from third.
                val dispatcher = first as SessionError
                (second as SessionErrorListener).onSessionError(
                    dispatcher.windowIndex,
                    dispatcher.periodId,
                    third as Exception?
                )
            }
            6->{

                val loader = first as MediaStatusHelper
                val callback = second as EmojiCompat.MetadataRepoLoaderCallback
                val executor = third as ThreadPoolExecutor
                try {
                    // The context is asserted non-null. A null config throws here and lands in the
                    // catch below, so the callback learns of it through onFailed.
                    val config = DefaultEmojiCompatConfig.create(loader.context!!)
                        ?: throw java.lang.RuntimeException(
                            "EmojiCompat font provider not available on this device."
                        )
                    // The font loader takes the executor under its own lock, so code reading it
                    // under the same lock sees the new value.
                    config.setLoadingExecutor(executor)

                    // On success the loader gets a FontCallback that wraps the same callback and
                    // executor; this branch shuts the executor down only on the failure path.
                    config.metadataLoader.load(FontCallback(callback, executor))
                } catch (t: Throwable) {
                    callback.onFailed(t)
                    // Shutdown comes after onFailed, so the callback runs before the pool
                    // stops taking work.
                    executor.shutdown()
                }
            }
            7->{
                val service = first as EnhancedIntentService
                val intent = second as Intent
                val source = third as TaskCompletionSource<Void?>
                // The intent is handled on the service's executor; the task completes either way.
                try {
                    service.handleIntent(intent)
                } finally {
                    source.setResult(null)
                }
            }
            8->{
                val loader = first as PlaybackLoader
                // The builder is built once, and its result is copied into an ImmutableList for
                // the tracker's queue.
                val list = (second as ImmutableList.Builder<*>).build()
                val analytics = loader.analytics
                val player = checkNotNull(analytics.player)
                val tracker = analytics.queueTracker
                tracker.periodQueue = ImmutableList.copyOf(list)
                // Only a non-empty list moves the playing and reading periods. The playing period
                // becomes the list's first entry, and third must then be non-null or checkNotNull
                // throws IllegalStateException.
                if (!list.isEmpty()) {
                    tracker.playingPeriod = list[0] as PeriodInfo
                    tracker.readingPeriod = checkNotNull(third as PeriodInfo?)
                }
                // A current period is searched for only when none is set; an existing one is kept.
                if (tracker.currentPeriod == null) {
                    tracker.currentPeriod = PeriodQueueTracker.findMatchingPeriod(
                        player,
                        tracker.periodQueue,
                        tracker.playingPeriod,
                        tracker.period
                    )
                }
                // Media periods are then refreshed against the player's current timeline.
                tracker.updateMediaPeriods(player.currentTimeline)
            }
            9->{
                val state = first as RequestState
                (second as Runnable).run()
                // The runnable runs first, and then the pending commands for the responder in
                // third are flushed.
                state.sessionStub.controllerManager.flushPendingCommands(third as Responder)
            }
            10->{
                val handler = first as PendingKeyEvent
                val state = handler.requestState
                val responder = second as Responder
                // When the state handles the responder directly, the key event is applied locally.
                // Otherwise it goes through the compat stub with command 1, which needs the
                // responder's remote user; checkNotNull throws if that user is null.
                if (state.shouldHandleDirectly(responder)) {
                    state.applyKeyEvent(third as KeyEvent, false)
                } else {
                    val remoteUser = checkNotNull(responder.remoteUser)
                    val stub = state.compatStub
                    stub.dispatchWithCommand(1, KeyEventCallback(stub, 7), remoteUser)
                }

                // pendingTask is cleared after either path finishes; if either path throws, it
                // stays set.
                handler.pendingTask = null

            }
            11->{
                val state = first as RequestState
                // Nothing is delivered once the state is closed.
                if (!state.isClosed()) {
                    val target = state.callbackTarget
                    (second as Responder2).deliver(target, third as ResponderCallback)
                }
            }
            12 -> {

                val pending = first as PendingPeriod
                val windowIndex: Int = pending.windowIndex
                // The period id may be null and is passed through as it is.
                val periodId: PeriodInfo? = pending.periodId as PeriodInfo?
                (second as PeriodListBuilder)
                    .onPeriodEvent(windowIndex, periodId, third as LoadData)
            }
            13 -> {
                // The listener is reached through the owner's source list, which must be a
                // MediaSourceRegistry; the pair supplies the window index and the period.
                val analytics = ((first as SessionOwner).sourceList as MediaSourceRegistry).eventListener
                val pair = second as Pair<Int, PeriodInfo?>
                analytics.onSessionError(pair.first, pair.second, third as Exception?)
            }
            14 -> {
                val database = first as QueryInterceptorDatabase
                val sql = second as String
                // Kind 14 takes its bind arguments as an array and copies them to a list, while
                // kind 15 receives a list already.
                val bindArgs = third as Array<Any?>
                // The interceptor's query callback is told the statement and its arguments.
                database.queryCallback.onQuery(sql, bindArgs.toList())
            }
            15 -> {
                val database = first as QueryInterceptorDatabase
                val sql = second as String
                val bindArgs = third as List<Any?>
                database.queryCallback.onQuery(sql, bindArgs)
            }
            16 ->
            {

                val chunkLoader = first as PlaylistItem2.Loader
                val item = chunkLoader.owner.item as PlaylistItem2
                // The label is set on the owner's item before the cache is touched.
                item.label = second as String
                val requestContent = third as DataSourceInfo
                val cacheData = requestContent.cachedData()
                val target = item.target
                // Only non-null cached data is stored under the request id and marks the target
                // dirty; refresh runs in both cases.
                if(cacheData != null) {
                        target.holder.cache.itemsById.put(requestContent.requestId(), cacheData)
                        target.dirty = true

                }
                target.refresh()

            }
            17 ->
            {
                val ChunkFetcher2 = first as ChunkHolder
                val key = second as ByteArray
                // A write failure is swallowed. While the owner is still open, the listener is
                // checked for null, which throws IllegalStateException if it is missing.
                try {
                     ChunkFetcher2.output.write(key);
                } catch (e: Exception) {
                    if(!ChunkFetcher2.owner.closed)
                    {
                        // Only verifies that the listener is set.
                        checkNotNull(ChunkFetcher2.owner.listener)
                    }

                }
            }
            18 ->
            {
                val future = first as PendingFuture
                val result = second as SettableFuture
                val transform = third as FutureTransform
                // Futures.getDone needs a completed future; an unfinished one makes it throw,
                // which the RuntimeException branch turns into a failed result. Cancellation
                // cancels the result, and an ExecutionException passes on its cause, or itself
                // when the cause is null. Every failure returns without running the transform.
                val value = try {
                    Futures.getDone(future)
                } catch (e: CancellationException) {
                    result.cancel(false)
                    return
                } catch (e: ExecutionException) {
                    result.setException(e.cause ?: e)
                    return
                } catch (e: RuntimeException) {
                    result.setException(e)
                    return
                } catch (e: Error) {
                    result.setException(e)
                    return
                }

                try {
                    // Any throw from the transform, checked or not, fails the result instead of
                    // escaping run().
                    result.setResult(transform.apply(value))
                } catch (e: Throwable) {
                    result.setException(e)
                }
            }
            19 ->
            {


                val future = first as SettableFuture
                val runnable = second as Runnable
                val value = third
                try {
                    // A cancelled future is left alone, and neither the runnable nor the
                    // completion runs. Otherwise the runnable runs and the future completes with
                    // third, which may be null; a throw from either step fails the future.
                    if (future.state !is Cancelled) {
                        runnable.run()
                        future.complete(value)
                    }


                }catch(e:Throwable)
                {
                    future.setException(e)
                }

            }
            20 ->
            {
                // The called task's result or failure is passed on to the source; a throw from the
                // call itself fails the source too.
                val source = third as TaskCompletionSource<Any?>
                try {
                    (first as Callable<Task<Any?>>).call().continueWith(second as Executor) { task ->
                        if (task.isSuccessful) {
                            source.setResult(task.result)
                        } else if (task.exception != null) {
                            source.setException(task.exception!!)
                        }
                        null
                    }
                } catch (e: Exception) {
                    source.setException(e)
                }
            }
            // The callback gets the list first, and the dialog is dismissed only if the callback
            // returns normally.
            21->{
                (first as Function1<List<*>, Unit>).invoke(second as List<String>)
                      (third as DialogInterface).dismiss()

            }
            else ->{
                // Any kind outside 0..21 sends the renderer-format event, built from the same
                // three arguments that kind 0 uses.
                val holder = first as PlaybackHolder
                val analytics = holder.listener!!.component.analytics
                val eventTime = analytics.readingPeriodEventTime()
                analytics.sendEvent(
                    eventTime,
                    1017,
                    RendererFormatEvent(eventTime, second as androidx.media3.common.Format, third as ResultListener?)
                )
            }
        }
    }

    /**
     * The library form's tasks, chosen by kind on primary (firstArg) and secondary (secondArg);
     * 18 matches no case, so it runs the default branch.
     */
    private fun runLibrary() {
        when (kind) {
            17 -> {
                val sequencer = firstArg as TaskSequencer
                // scheduleNext is in finally, so the sequence advances even when the task throws.
                try {
                    (secondArg as Runnable).run()
                } finally {
                    sequencer.scheduleNext()
                }
                return
            }
            16 -> {
                val dispatcher = firstArg as CoroutineDispatcher
                val continuation = secondArg as CancellableContinuation<Unit>
                val unit = Unit
                // resumeUndispatched resumes the continuation with Unit on the current thread
                // instead of dispatching again. Kind 13 does the same with a HandlerDispatcher,
                // with the two arguments in swapped slots.
                with(continuation) { dispatcher.resumeUndispatched(unit) }
                return
            }
            // The consumer receives secondArg as it is, which may be null.
            15 -> {
                (firstArg as Consumer<Any?>).accept(secondArg)
                return
            }
            14 -> {
                // Runs queued tasks, handing the worker back to the dispatcher after 16 in a row
                var fairnessCounter = 0
                var limitedDispatcher: LimitedDispatcher
                var targetDispatcher: CoroutineDispatcher
                // Each queued task runs here, and a throw is handed to handleCoroutineException,
                // so one failing task does not end the loop.
                while (true) {
                    try {
                        (firstArg as Runnable).run()
                    } catch (exceptionCaught: Throwable) {
                        handleCoroutineException(EmptyCoroutineContext, exceptionCaught)
                    }
                    limitedDispatcher = secondArg as LimitedDispatcher
                    // When no task is left, the worker is deallocated and run() returns. Otherwise
                    // the next task replaces firstArg, so a later re-dispatch of this object
                    // starts with it.
                    val nextTask = limitedDispatcher.obtainTaskOrDeallocateWorker() ?: return
                    firstArg = nextTask
                    // The counter is never reset. The first 15 tasks continue at once, and from
                    // the 16th task on each pass checks whether the underlying dispatcher needs a
                    // dispatch, leaving the loop only if it does.
                    if (++fairnessCounter < 16) {
                        continue
                    }
                    targetDispatcher = limitedDispatcher.dispatcher
                    if (targetDispatcher.isDispatchNeeded(limitedDispatcher)) {
                        break
                    }
                }
                // Re-dispatching this runnable gives up the thread, while the stored next task
                // waits for the next pass.
                targetDispatcher.dispatch(limitedDispatcher, this)
                return
            }
            13 -> {
                val handlerDispatcher = secondArg as HandlerDispatcher
                val continuation = firstArg as CancellableContinuation<Unit>
                val instance = Unit
                with(continuation) { handlerDispatcher.resumeUndispatched(instance) }
                return
            }
            12 -> {
                val renderer = secondArg as FilterRenderer
                val filter = renderer.filter
                // The new filter takes the renderer's slot before the old one is destroyed. The
                // new filter is then initialized, its program made current and given the
                // renderer's size. These GLES calls need a current GL context on this thread.
                renderer.filter = firstArg as PhotoFilter
                if (filter != null) {
                    filter.destroy()
                }
                renderer.filter!!.ensureInitialized()
                GLES20.glUseProgram(renderer.filter!!.programId)
                renderer.filter!!.onOutputSizeChanged(renderer.width, renderer.height)
                return
            }
            11 -> {
                val camera = firstArg as Camera
                val array = IntArray(1)
                // One texture name is generated and wrapped in a SurfaceTexture that becomes the
                // camera's preview target, and the renderer is also set as the preview callback.
                GLES20.glGenTextures(1, array, 0)
                val surfaceTexture = SurfaceTexture(array[0])
                val renderer = secondArg as FilterRenderer
                renderer.surfaceTexture = surfaceTexture
                try {
                    camera.setPreviewTexture(renderer.surfaceTexture)
                    camera.setPreviewCallback(renderer)
                    camera.startPreview()
                } catch (exceptionCaught2: IOException) {
                    // An IOException from setPreviewTexture or setPreviewCallback is printed and
                    // the remaining preview calls are skipped, while the new texture stays on the
                    // renderer.
                    exceptionCaught2.printStackTrace()
                }
                return
            }
            10 -> {
                val adError = AdError(-1, "Can't load Audience Network Dex. Please, check that audience_network.dex is inside of assets folder.")
                val adListener = firstArg as AdListener
                val ad = secondArg as com.facebook.ads.Ad
                // The listener is told of a fixed error with code -1 for this ad.
                adListener.onError(ad, adError)
                return
            }
            9 -> {
                val logger = WorkLogger.get()
                val tagId = DelayedWorkScheduler.tagId
                val workSpec = firstArg as WorkSpecInfo
                val id = workSpec.id
                // A debug entry is logged before the work spec is handed to the delayed
                // scheduler's scheduler.
                logger.debug()
                (secondArg as DelayedWorkScheduler).scheduler.schedule(workSpec)
                return
            }
            8 -> {
                (secondArg as CustomTabsCallbackWrapper).tabsCallback.onMessageChannelReady(firstArg as Bundle)
                return
            }
            7 -> {
                // The unmet check and the future update happen in one block under mLock. Unmet
                // constraints complete the future with a RetryResult; otherwise the future follows
                // the pending result future.
                synchronized((secondArg as ConstraintTrackingState).mLock) {
                    if ((secondArg as ConstraintTrackingState).mAreConstraintsUnmet) {
                        val constraintTrackingWorker = secondArg as ConstraintTrackingState
                        val retry = RetryResult()
                        constraintTrackingWorker.mFuture.set(retry)
                    } else {
                        (secondArg as ConstraintTrackingState).mFuture.setFuture(firstArg as PendingResultFuture)
                    }
                }
                return
            }
            6 -> {
                for (listener in firstArg as List<ValueListener>) {
                    // The current value is read once per listener and stored as its lastValue
                    // before the listener is told, so each lastValue matches what that listener
                    // received.
                    listener.lastValue = (secondArg as ValueSource).currentValue
                    val value = listener.lastValue
                    listener.onValueChanged(listener.key, value)
                }
                return
            }
            5 -> {
                // Delivery is skipped when the callback is missing; the payload must be a
                // FontLoadCallback or null.
                val fontCallback = (firstArg as FontCallbackHolder).payload as FontLoadCallback?
                if (fontCallback != null) {
                    fontCallback.onFontRetrieved(secondArg as Typeface)
                }
                return
            }
            4 -> {
                val task = secondArg as ListCommitTask
                val differ = task.differ as AsyncListDiffHelper
                // Only the task whose generation matches the latest scheduled one commits; results
                // from older diffs are dropped without touching the list.
                if (differ.maxScheduledGeneration == task.generation) {
                    differ.list = task.newList
                    // unmodifiableList wraps the same list as a view, with no copy.
                    differ.readOnlyList = Collections.unmodifiableList(differ.list)
                    val diffResult = firstArg as DiffResultData
                    val updateListener = differ.updateCallback
                    val batchingCallback: BatchingListUpdateCallback
                    // Updates go through a batching callback so that neighbouring changes of the
                    // same kind merge; an existing batching callback is reused rather than wrapped
                    // again.
                    if (updateListener is BatchingListUpdateCallback) {
                        batchingCallback = updateListener
                    } else {
                        batchingCallback = BatchingListUpdateCallback(updateListener)
                    }
                    val postponedUpdates = ArrayDeque<PostponedUpdate>()
                    val diagonals = diffResult.diagonals
                    // The diagonals are walked from last to first, with posX and posY starting at
                    // the ends of the old and new lists. Working from the end means each reported
                    // index lies before every change already sent.
                    var diagonalIndex = diagonals.size - 1
                    var currentListSize = diffResult.oldListSize
                    var posY = diffResult.newListSize
                    var posX = currentListSize
                    while (diagonalIndex >= 0) {
                        val diagonal = diagonals[diagonalIndex] as DiffDiagonal
                        val endX = diagonal.x + diagonal.size
                        val y = diagonal.y
                        val endY = y + diagonal.size
                        // Items removed or moved out of the old list after this diagonal
                        while (posX > endX) {
                            --posX
                            val status = diffResult.oldItemStatuses[posX]
                            // Status bits 0xC mark a moved item, and status shr 4 gives its
                            // position in the other list. An item with neither bit is a plain
                            // removal and shrinks currentListSize by one.
                            if ((0xC and status) != 0) {
                                val newPos = status shr 4
                                val postponedUpdate = DiffResultData.getPostponedUpdate(postponedUpdates, newPos, false)
                                if (postponedUpdate != null) {
                                    // currentPos is turned into an index counted from the front as
                                    // currentListSize - currentPos - 1; for example, with 9 items
                                    // a currentPos of 2 gives 6.
                                    val updatedNewPos = currentListSize - postponedUpdate.currentPos - 1
                                    batchingCallback.onMoved(posX, updatedNewPos)
                                    // Bit 0x4 also marks the moved item as changed, so onChanged
                                    // follows the move at its new position, sent with a null
                                    // payload.
                                    if ((status and 0x4) != 0x0) {
                                        diffResult.diffCallback.getChangePayload(posX, newPos)
                                        batchingCallback.onChanged(updatedNewPos, 1, null)
                                    }
                                } else {
                                    // The move partner has not been seen yet, so the item is
                                    // recorded by its distance from the end; for example, posX 7
                                    // in 10 items gives 10 - 7 - 1 = 2.
                                    postponedUpdates.add(PostponedUpdate(posX, currentListSize - posX - 1, true))
                                }
                            } else {
                                batchingCallback.onRemoved(posX, 1)
                                --currentListSize
                            }
                        }
                        // Items inserted or moved into the new list after this diagonal
                        while (posY > endY) {
                            --posY
                            val status = diffResult.newItemStatuses[posY]
                            if ((status and 0xC) != 0) {
                                val oldPos = status shr 4
                                val postponedUpdate = DiffResultData.getPostponedUpdate(postponedUpdates, oldPos, true)
                                if (postponedUpdate == null) {
                                    // An insertion whose move partner has not been seen yet is
                                    // recorded with currentListSize - posX as its position.
                                    postponedUpdates.add(PostponedUpdate(posY, currentListSize - posX, false))
                                } else {
                                    val updatedOldPos = currentListSize - postponedUpdate.currentPos - 1
                                    batchingCallback.onMoved(updatedOldPos, posX)
                                    if ((status and 0x4) != 0x0) {
                                        diffResult.diffCallback.getChangePayload(oldPos, posY)
                                        batchingCallback.onChanged(posX, 1, null)
                                    }
                                }
                            } else {
                                // Walking backward, plain insertions all land at posX and grow
                                // currentListSize by one each.
                                batchingCallback.onInserted(posX, 1)
                                ++currentListSize
                            }
                        }
                        posX = diagonal.x
                        for (k in 0 until diagonal.size) {
                            val oldItemPos = posX + k
                            // Items inside a diagonal match by position, and low status bits equal
                            // to 0x2 mark content changes, reported one item at a time.
                            if ((diffResult.oldItemStatuses[oldItemPos] and 0xF) == 0x2) {
                                diffResult.diffCallback.getChangePayload(oldItemPos, y + k)
                                batchingCallback.onChanged(oldItemPos, 1, null)
                            }
                        }
                        posY = y
                        --diagonalIndex
                    }
                    // dispatchLastEvent flushes any batch still held before the commit callback
                    // runs.
                    batchingCallback.dispatchLastEvent()
                    differ.onListCommitted(task.commitCallback as Runnable?)
                }
                return
            }
            3 -> {
                try {
                    val stopMethod: Method? = ActivityRecreationHelper.performStopActivity3ParamsMethod
                    val secondary = secondArg
                    val primary = firstArg
                    // The three-parameter stop method is preferred. Without it, the two-parameter
                    // one must exist, or the !! throws a NullPointerException that the
                    // RuntimeException catch then swallows.
                    if (stopMethod != null) {
                        stopMethod.invoke(primary, secondary, false, "AppCompat recreation")
                    } else {
                        ActivityRecreationHelper.performStopActivity2ParamsMethod!!.invoke(primary, secondary, false)
                    }
                } catch (ex: RuntimeException) {
                    // Only a plain RuntimeException whose message starts with "Unable to stop" is
                    // rethrown. Subclasses, other messages and any other Throwable are swallowed.
                    if (ex.javaClass == RuntimeException::class.java && ex.message != null && ex.message!!.startsWith("Unable to stop")) {
                        throw ex
                    }
                } catch (t: Throwable) {
                    return
                }
                return
            }
            2 -> {
                (firstArg as Application).unregisterActivityLifecycleCallbacks(secondArg as RecreationLifecycleCallbacks)
                return
            }
            1 -> {
                (firstArg as RecreationLifecycleCallbacks).currentlyRecreatingToken = secondArg
                return
            }
            0 -> {
                val future = firstArg as Future<*>
                // A future exposing internal failure access is checked first, so a failure known
                // there goes to onFailure without calling getDone.
                val hasFailureAccess = future is InternalFutureFailureAccess
                val callback = secondArg as FutureResultCallback
                if (hasFailureAccess) {
                    val failure: Throwable? =
                        InternalFutures.tryInternalFastPathGetFailure(future as InternalFutureFailureAccess)
                    if (failure != null) {
                        callback.onFailure(failure)
                        return
                    }
                }
                val result: Any?
                try {
                    result = Futures.getDone(future)
                } catch (ex: ExecutionException) {
                    // An ExecutionException reports its cause, while other runtime exceptions and
                    // errors are reported as they are; onSuccess runs only when getDone returns.
                    callback.onFailure(ex.cause)
                    return
                } catch (ex: RuntimeException) {
                    callback.onFailure(ex)
                    return
                } catch (ex: Error) {
                    callback.onFailure(ex)
                    return
                }
                callback.onSuccess(result)
                return
            }
            else -> {
                val runner = secondArg as WorkerRunner
                // get() blocks until the work finishes. onWorkFinished is in finally, so it runs
                // on every path here, including the early returns. A non-null result is stored on
                // the runner.
                try {
                    val result = (firstArg as ResultFuture).get() as WorkResult?
                    if (result == null) {
                        // A null result logs an error and returns without touching runner.result.
                        val logger = WorkLogger.get()
                        val logTag = WorkerRunner.logTag
                        val workerClassName = runner.workSpec.workerClassName
                        logger.error()
                        return
                    }
                    val logger = WorkLogger.get()
                    val logTag = WorkerRunner.logTag
                    String.format("%s returned a %s result.", runner.workSpec.workerClassName, result)
                    logger.debug()
                    runner.result = result
                    return
                } catch (ex: CancellationException) {
                    // Cancellation is logged at info level, and interruption and execution
                    // failures as errors; none of them sets a result.
                    val logger = WorkLogger.get()
                    val logTag = WorkerRunner.logTag
                    logger.info(ex)
                    return
                } catch (ex: InterruptedException) {
                    val logger = WorkLogger.get()
                    val logTag = WorkerRunner.logTag
                    logger.error(ex)
                } catch (ex: ExecutionException) {
                    val logger = WorkLogger.get()
                    val logTag = WorkerRunner.logTag
                    logger.error(ex)
                } finally {
                    runner.onWorkFinished()
                }
                return
            }
        }
    }

    override fun toString(): String {
        // Only the library form's type 0 adds the callback to its string form; other types use
        // the default.
        if (form == LIBRARY_FORM && kind == 0) {
            return MoreObjects.toStringHelper(DispatchRunnable::class.java.simpleName)
                .addValue(secondArg as FutureResultCallback)
                .toString()
        }
        return super.toString()
    }

    private companion object {
        /** Built by the two-value constructors; [runMain] reads it. */
        const val MAIN_FORM = 0
        /** Built by the four-value constructor; [runTask] reads it. */
        const val TASK_FORM = 1
        /** Built by the library constructors; [runLibrary] reads it. */
        const val LIBRARY_FORM = 2
    }
}
