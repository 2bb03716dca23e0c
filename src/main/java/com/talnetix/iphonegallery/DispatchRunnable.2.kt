package com.talnetix.iphonegallery

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.util.Pair
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.room.QueryInterceptorDatabase
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.messaging.EnhancedIntentService
import com.talnetix.iphonegallery.adsLoad.CustomInterManager
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor
import kotlin.jvm.functions.Function1

// Runs one of several posted tasks, chosen by kind, on the three captured values.
class DispatchRunnable(val first: Any?, val second: Any?, val third: Any?, val kind: Int) : Runnable {
    /**
     * Each kind casts first, second and third to fixed types, so a mismatched value throws
     * ClassCastException here. Any kind outside 0..21, including negatives, takes the else branch.
     */
    override fun run() {
        when(kind){
            0->{
                val holder = first as PlaybackHolder
                val analytics = holder.listener!!.component.analytics
                val eventTime = analytics.readingPeriodEventTime()
                analytics.sendEvent(
                    eventTime,
                    1009,
                    InputFormatEvent(eventTime, second as androidx.media3.common.OooO0O0_2, third as ResultListener?)
                )
            }
            1->{
                CustomInterManager.showAdAfterLoading(first as CustomInterManager, second as Dialog, third as Activity)
            }
            2->{

                // The view transition is ended on the container before the effect's callback runs.
                val effect = third as androidx.fragment.app.OooO0OO_2
                (first as ViewGroup).endViewTransition(second as View)
                effect.OooO0OO.OooO00o.OooO0OO(effect)
            }
            3->{
                val transitionInfo = third as androidx.fragment.app.OooO0oO_2
                val inFragment: Fragment = (first as androidx.fragment.app.OooOoO).OooO0OO
                val outFragment: Fragment = (second as androidx.fragment.app.OooOoO).OooO0OO
                // The callback is only looked up; it is not invoked here.
                if(transitionInfo.OooOOOO){
                    outFragment.getEnterTransitionCallback()
                }else{
                    inFragment.getEnterTransitionCallback()
                }
            }
            4->{
                TransitionImpl.applyEpicenter(third as Rect, second as View)
            }
            5->{
                val dispatcher = first as SessionError
                (second as SessionErrorListener).onSessionError(
                    dispatcher.windowIndex,
                    dispatcher.periodId,
                    third as Exception?
                )
            }
            6->{

                val loader = first as MediaStatusHelper
                val callback = second as LocaleContextWrapper
                val executor = third as ThreadPoolExecutor
                // A missing provider and any other failure both end up here, so the callback
                // always hears of it.
                try {
                    val config = AnimatorHolder.findProvider(loader.context)
                        ?: throw java.lang.RuntimeException(
                            "EmojiCompat font provider not available on this device."
                        )
                    val fontLoader = config.provider as EmojiFontLoader
                    // The executor is set under loaderLock so code reading it under the same lock
                    // sees the new value.
                    synchronized(fontLoader.loaderLock) {
                        fontLoader.executor = executor
                    }

                    // On success the executor is left running because FontCallback keeps it. It is
                    // shut down only on the failure path.
                    config.provider.load(FontCallback(callback, executor))
                } catch (t: Throwable) {
                    callback.onInitFailed(t)
                    // Shutdown comes after onInitFailed, so the callback runs before the pool
                    // stops taking work.
                    executor.shutdown()
                }
            }
            7->{
                val service = first as EnhancedIntentService
                val intent = second as Intent
                val source = third as TaskCompletionSource<Void?>
                EnhancedIntentService.OooO00o(service, intent, source)
            }
            8->{
                val loader = first as PlaybackLoader
                val list = (second as PeriodQueueBuilder).build()
                val analytics = loader.analytics
                val player = checkNotNull(analytics.player)
                val tracker = analytics.queueTracker
                // The queue gets a copy of the built list. When the list is empty, playingPeriod
                // and readingPeriod keep their old values.
                tracker.periodQueue = FixedList.copyOf(list)
                if (!list.isEmpty()) {
                    tracker.playingPeriod = list[0] as PeriodInfo
                    // third must be non-null whenever the list is non-empty, or checkNotNull
                    // throws IllegalStateException.
                    tracker.readingPeriod = checkNotNull(third as PeriodInfo?)
                }
                // An existing currentPeriod is kept. It is only looked up when none is set.
                if (tracker.currentPeriod == null) {
                    tracker.currentPeriod = PeriodQueueTracker.findMatchingPeriod(
                        player,
                        tracker.periodQueue,
                        tracker.playingPeriod,
                        tracker.period
                    )
                }
                tracker.updateMediaPeriods(player.currentTimeline())
            }
            9->{
                val state = first as RequestState
                (second as Runnable).run()
                state.sessionStub.controllerManager.flushPendingCommands(third as Responder)
            }
            10->{
                val handler = first as PendingKeyEvent
                val state = handler.requestState
                val responder = second as Responder
                if (state.shouldHandleDirectly(responder)) {
                    state.applyKeyEvent(third as KeyEvent, false)
                } else {
                    val remoteUser = checkNotNull(responder.remoteUser)
                    val stub = state.compatStub
                    stub.dispatchWithCommand(1, KeyEventCallback(stub, 7), remoteUser)
                }

                // Not reached when remoteUser is null, since checkNotNull throws first and
                // pendingTask keeps its value.
                handler.pendingTask = null

            }
            11->{
                val state = first as RequestState
                // Once the state is closed, the callback is dropped without being delivered.
                if (!state.isClosed()) {
                    val target = state.callbackTarget
                    (second as Responder2).deliver(target, third as ResponderCallback)
                }
            }
            12 -> {

                val pending = first as PendingPeriod
                val windowIndex: Int = pending.windowIndex
                val periodId: PeriodInfo? = pending.periodId as PeriodInfo?
                (second as PeriodListBuilder)
                    .onPeriodEvent(windowIndex, periodId, third as LoadData)
            }
            13 -> {
                val analytics = ((first as SessionOwner).sourceList as MediaSourceRegistry).eventListener
                val pair = second as Pair<Int, PeriodInfo?>
                analytics.onSessionError(pair.first, pair.second, third as Exception?)
            }
            14 -> {
                val database = first as QueryInterceptorDatabase
                val sql = second as String
                val bindArgs = third as Array<Any?>
                QueryInterceptorDatabase.Oooo00o(
                    database,
                    sql,
                    bindArgs
                )
            }
            15 -> {
                val database = first as QueryInterceptorDatabase
                val sql = second as String
                val bindArgs = third as List<Any?>
                QueryInterceptorDatabase.OooOOo0(
                    database,
                    sql,
                    bindArgs
                )
            }
            16 ->
            {

                val chunkLoader = first as ChunkLoader
                val item = chunkLoader.owner.item as PlaylistItem2
                item.label = second as String
                val requestContent = third as DataSourceInfo
                val cacheData = requestContent.cachedData()
                val target = item.target
                // The cache is written and marked dirty only when there is cached data. refresh
                // runs either way.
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
                // Write failures are swallowed. If the owner is already closed nothing more is
                // checked; otherwise a null listener throws IllegalStateException.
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
                // Each failure of the source future is passed to result and returns before
                // transform runs.
                val value = try {
                    StateFactory.getDoneValue(future)
                } catch (e: CancellationException) {
                    // Cancellation is passed on with cancel(false), so nothing is interrupted.
                    result.cancel(false)
                    return
                } catch (e: ExecutionException) {
                    // The ExecutionException is unwrapped to its cause, or kept whole when there
                    // is none.
                    result.setException(e.cause ?: e)
                    return
                } catch (e: RuntimeException) {
                    result.setException(e)
                    return
                } catch (e: Error) {
                    result.setException(e)
                    return
                }

                // A throw from transform or setResult also lands in result instead of escaping
                // run.
                try {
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
                    // A cancelled future skips both the runnable and completion. A throw from
                    // either completes the future exceptionally.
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
                Utils.OooO0o0(first as Callable<Any?>, second as Executor, third as TaskCompletionSource<Any?>)
            }
            21->{
                (first as Function1<List<*>, Unit>).invoke(second as List<String>)
                      (third as DialogInterface).dismiss()

            }
            else ->{
                val holder = first as PlaybackHolder
                val analytics = holder.listener!!.component.analytics
                val eventTime = analytics.readingPeriodEventTime()
                analytics.sendEvent(
                    eventTime,
                    1017,
                    RendererFormatEvent(eventTime, second as androidx.media3.common.OooO0O0_2, third as ResultListener?)
                )
            }
        }
    }


}
