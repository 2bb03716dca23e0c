package com.talnetix.iphonegallery;

import android.app.Application;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.os.Bundle;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * Runs one of several small tasks, chosen by {@code type}, on its two captured values.
 */
public final class DispatchRunnable implements Runnable {

    /**
     * Selects the task run() performs and how primary and secondary are read; 18 matches no case,
     * so it runs the default branch.
     */
    public final int type;
    public Object primary;
    public final Object secondary;

    public DispatchRunnable(int type, Object primary, Object secondary) {
        this.type = type;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Stores the same fields as the first constructor, taking secondary first; the boolean is not
     * stored.
     */
    public DispatchRunnable(Object secondary, Object primary, int type, boolean swapped) {
        this.type = type;
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * Fixes type at 18 so run() takes the default branch; the description is not stored.
     */
    public DispatchRunnable(WorkerRunner runner, ResultFuture future, String description) {
        this.type = 18;
        this.secondary = runner;
        this.primary = future;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 17: {
                final TaskSequencer sequencer = (TaskSequencer) this.primary;
                try {
                    ((Runnable) this.secondary).run();
                }
                finally {
                    // Runs in finally so the sequencer advances even when the task throws.
                    sequencer.scheduleNext();
                }
                return;
            }
            case 16: {
                final BaseDispatcher dispatcher = (BaseDispatcher) this.primary;
                final ResumableContinuation continuation = (ResumableContinuation) this.secondary;
                final Unit unit = Unit.INSTANCE;
                continuation.resumeUndispatched(dispatcher, unit);
                return;
            }
            case 15: {
                ((ValueConsumer) this.primary).accept(this.secondary);
                return;
            }
            case 14: {
                // Runs queued tasks, handing the worker back to the dispatcher after 16 in a row
                int fairnessCounter = 0;
                LimitedTaskDispatcher limitedDispatcher;
                BaseDispatcher targetDispatcher;
                while (true) {
                    try {
                        ((Runnable) this.primary).run();
                    }
                    catch (Throwable exceptionCaught) {
                        // Failures are reported but do not end the loop, so one failing task
                        // cannot stall the tasks queued behind it.
                        CoroutineExceptionHandling.handleCoroutineException(EmptyCoroutineContext.INSTANCE, exceptionCaught);
                    }
                    limitedDispatcher = (LimitedTaskDispatcher) this.secondary;
                    // A null result means the queue is empty and the worker has been released, so
                    // this runnable must stop.
                    final Runnable nextTask = limitedDispatcher.obtainTaskOrDeallocateWorker();
                    if (nextTask == null) {
                        return;
                    }
                    // Primary is replaced so that a later dispatch of this runnable resumes with
                    // the next task, not the one just run.
                    this.primary = nextTask;
                    // Once the counter reaches 16 it is never reset, so every later task checks
                    // whether the dispatcher wants the thread back.
                    if (++fairnessCounter < 16) {
                        continue;
                    }
                    targetDispatcher = limitedDispatcher.dispatcher;
                    if (targetDispatcher.isDispatchNeeded()) {
                        break;
                    }
                }
                // Re-dispatches this same runnable, which carries the next task in primary.
                targetDispatcher.dispatch(limitedDispatcher, this);
                return;
            }
            case 13: {
                final HandlerDispatcher handlerDispatcher = (HandlerDispatcher) this.secondary;
                final ResumableContinuation continuation = (ResumableContinuation) this.primary;
                final Unit instance = Unit.INSTANCE;
                continuation.resumeUndispatched(handlerDispatcher, instance);
                return;
            }
            case 12: {
                final FilterRenderer renderer = (FilterRenderer) this.secondary;
                final PhotoFilter filter = renderer.filter;
                // The old filter is destroyed before the new one is initialized; primary must be
                // non-null or ensureInitialized fails.
                renderer.filter = (PhotoFilter) this.primary;
                if (filter != null) {
                    filter.destroy();
                }
                renderer.filter.ensureInitialized();
                GLES20.glUseProgram(renderer.filter.programId);
                // The new filter gets the renderer's current output size.
                renderer.filter.onOutputSizeChanged(renderer.width, renderer.height);
                return;
            }
            case 11: {
                final Camera camera = (Camera) this.primary;
                final int[] array = new int[1];
                // The texture name comes from the GL context current on this thread.
                GLES20.glGenTextures(1, array, 0);
                final SurfaceTexture surfaceTexture = new SurfaceTexture(array[0]);
                final FilterRenderer renderer = (FilterRenderer) this.secondary;
                renderer.surfaceTexture = surfaceTexture;
                try {
                    camera.setPreviewTexture(renderer.surfaceTexture);
                    camera.setPreviewCallback(renderer);
                    camera.startPreview();
                }
                catch (IOException exceptionCaught2) {
                    // On IOException the preview is not started and the error is only printed.
                    exceptionCaught2.printStackTrace();
                }
                return;
            }
            case 10: {
                final AdError adError = new AdError(-1, "Can't load Audience Network Dex. Please, check that audience_network.dex is inside of assets folder.");
                final AdListener adListener = (AdListener) this.primary;
                final com.facebook.ads.Ad ad = (com.facebook.ads.Ad) this.secondary;
                // Reports the failure to the listener with error code -1.
                adListener.onError(ad, adError);
                return;
            }
            case 9: {
                final WorkLogger logger = WorkLogger.get();
                final int tagId = DelayedWorkScheduler.tagId;
                final WorkSpecInfo workSpec = (WorkSpecInfo) this.primary;
                final String id = workSpec.id;
                logger.debug();
                ((DelayedWorkScheduler) this.secondary).scheduler.schedule(workSpec);
                return;
            }
            case 8: {
                ((CustomTabsCallbackWrapper) this.secondary).tabsCallback.onMessageChannelReady((Bundle) this.primary);
                return;
            }
            case 7: {
                // Checked under the worker's lock so the unmet flag and the future completion
                // cannot interleave with another thread.
                synchronized (((ConstraintTrackingWorker) this.secondary).mLock) {
                    if (((ConstraintTrackingWorker) this.secondary).mAreConstraintsUnmet) {
                        final ConstraintTrackingWorker constraintTrackingWorker = (ConstraintTrackingWorker) this.secondary;
                        // Unmet constraints complete the future with a retry instead of chaining
                        // the worker's own result.
                        final RetryResult retry = new RetryResult();
                        constraintTrackingWorker.mFuture.set(retry);
                    }
                    else {
                        ((ConstraintTrackingWorker) this.secondary).mFuture.setFuture((PendingResultFuture) this.primary);
                    }
                }
                return;
            }
            case 6: {
                for (ValueListener listener : (List<ValueListener>) this.primary) {
                    // Each listener records the value before its callback runs, so the callback
                    // sees lastValue already updated.
                    final Object value = listener.lastValue = ((ValueSource) this.secondary).currentValue;
                    listener.onValueChanged(listener.key, value);
                }
                return;
            }
            case 5: {
                final FontLoadCallback fontCallback = (FontLoadCallback) ((FontCallbackHolder) this.primary).payload;
                // A null payload drops the typeface without error.
                if (fontCallback != null) {
                    fontCallback.onFontRetrieved((Typeface) this.secondary);
                }
                return;
            }
            case 4: {
                final ListCommitTask task = (ListCommitTask) this.secondary;
                final AsyncListDiffHelper differ = (AsyncListDiffHelper) task.differ;
                // A result from an older submission is discarded; only the newest scheduled
                // generation is committed.
                if (differ.maxScheduledGeneration == task.generation) {
                    differ.readOnlyList = Collections.unmodifiableList(differ.list = task.newList);
                    final DiffResultData diffResult = (DiffResultData) this.primary;
                    final ListUpdateListener updateListener = differ.updateCallback;
                    BatchingUpdateCallback batchingCallback;
                    if (updateListener instanceof BatchingUpdateCallback) {
                        batchingCallback = (BatchingUpdateCallback) updateListener;
                    }
                    else {
                        batchingCallback = new BatchingUpdateCallback(updateListener);
                    }
                    final ArrayDeque<PostponedUpdate> postponedUpdates = new ArrayDeque<PostponedUpdate>();
                    final List diagonals = diffResult.diagonals;
                    // Diagonals are walked from last to first so updates at higher positions never
                    // shift positions still to be handled.
                    int diagonalIndex = diagonals.size() - 1;
                    // Tracks the list size as updates are applied: starts at the old size, minus
                    // one per removal, plus one per insertion.
                    int currentListSize = diffResult.oldListSize;
                    int posY = diffResult.newListSize;
                    int posX = currentListSize;
                    while (diagonalIndex >= 0) {
                        final DiffDiagonal diagonal = (DiffDiagonal) diagonals.get(diagonalIndex);
                        final int endX = diagonal.x + diagonal.size;
                        final int y = diagonal.y;
                        final int endY = y + diagonal.size;
                        // Items removed or moved out of the old list after this diagonal
                        while (posX > endX) {
                            --posX;
                            final int status = diffResult.oldItemStatuses[posX];
                            // Bits 0x4 or 0x8 mark a moved item; status >> 4 is its position in
                            // the other list, and 0x4 also marks changed content.
                            if ((0xC & status) != 0) {
                                final int newPos = status >> 4;
                                final PostponedUpdate postponedUpdate = DiffResultData.getPostponedUpdate(postponedUpdates, newPos, false);
                                if (postponedUpdate != null) {
                                    final int updatedNewPos = currentListSize - postponedUpdate.currentPos - 1;
                                    batchingCallback.onMoved(posX, updatedNewPos);
                                    if ((status & 0x4) != 0x0) {
                                        diffResult.diffCallback.getChangePayload(posX, newPos);
                                        batchingCallback.onChanged(updatedNewPos, 1, null);
                                    }
                                }
                                else {
                                    // Position is stored as distance from the end, which
                                    // earlier-index updates do not alter; for size 10 and posX 7
                                    // it stores 2, and after one removal it maps back to 9 - 2 - 1
                                    // = 6.
                                    postponedUpdates.add(new PostponedUpdate(posX, currentListSize - posX - 1, true));
                                }
                            }
                            else {
                                batchingCallback.onRemoved(posX, 1);
                                --currentListSize;
                            }
                        }
                        // Items inserted or moved into the new list after this diagonal
                        while (posY > endY) {
                            --posY;
                            final int status = diffResult.newItemStatuses[posY];
                            if ((status & 0xC) != 0) {
                                final int oldPos = status >> 4;
                                final PostponedUpdate postponedUpdate = DiffResultData.getPostponedUpdate(postponedUpdates, oldPos, true);
                                if (postponedUpdate == null) {
                                    postponedUpdates.add(new PostponedUpdate(posY, currentListSize - posX, false));
                                }
                                else {
                                    final int updatedOldPos = currentListSize - postponedUpdate.currentPos - 1;
                                    batchingCallback.onMoved(updatedOldPos, posX);
                                    if ((status & 0x4) != 0x0) {
                                        diffResult.diffCallback.getChangePayload(oldPos, posY);
                                        batchingCallback.onChanged(posX, 1, null);
                                    }
                                }
                            }
                            else {
                                batchingCallback.onInserted(posX, 1);
                                ++currentListSize;
                            }
                        }
                        // Matched items on a diagonal keep their place; only a low nibble of 0x2
                        // reports a content change.
                        posX = diagonal.x;
                        for (int k = 0; k < diagonal.size; ++k) {
                            final int oldItemPos = posX + k;
                            if ((diffResult.oldItemStatuses[oldItemPos] & 0xF) == 0x2) {
                                diffResult.diffCallback.getChangePayload(oldItemPos, y + k);
                                batchingCallback.onChanged(oldItemPos, 1, null);
                            }
                        }
                        posY = y;
                        --diagonalIndex;
                    }
                    // Pending batched events are flushed before the commit callback runs.
                    batchingCallback.dispatchLastEvent();
                    differ.onListCommitted((Runnable) task.commitCallback);
                }
                return;
            }
            case 3: {
                try {
                    // The three-argument stop method is used when present, otherwise the
                    // two-argument one.
                    final Method stopMethod = ActivityRecreationHelper.performStopActivity3ParamsMethod;
                    final Object secondary = this.secondary;
                    final Object primary = this.primary;
                    if (stopMethod != null) {
                        stopMethod.invoke(primary, secondary, Boolean.FALSE, "AppCompat recreation");
                    }
                    else {
                        ActivityRecreationHelper.performStopActivity2ParamsMethod.invoke(primary, secondary, Boolean.FALSE);
                    }
                }
                catch (RuntimeException ex) {
                    // Only a plain RuntimeException whose message starts with "Unable to stop" is
                    // rethrown; other exceptions are swallowed.
                    if (ex.getClass() == RuntimeException.class && ex.getMessage() != null && ex.getMessage().startsWith("Unable to stop")) {
                        throw ex;
                    }
                }
                catch (Throwable t) {
                    return;
                }
                return;
            }
            case 2: {
                ((Application) this.primary).unregisterActivityLifecycleCallbacks((RecreationLifecycleCallbacks) this.secondary);
                return;
            }
            case 1: {
                ((RecreationLifecycleCallbacks) this.primary).currentlyRecreatingToken = this.secondary;
                return;
            }
            case 0: {
                final Future future = (Future) this.primary;
                final boolean hasFailureAccess = future instanceof FailureAccess;
                final FutureResultCallback callback = (FutureResultCallback) this.secondary;
                // For futures exposing failure directly, a stored failure is delivered without
                // going through getDone.
                if (hasFailureAccess) {
                    final BaseFuture baseFuture = (BaseFuture) future;
                    Throwable failure;
                    Object value;
                    if (baseFuture instanceof TrustedBaseFuture && (value = baseFuture.value) instanceof FutureFailure) {
                        failure = ((FutureFailure) value).exception;
                    }
                    else {
                        failure = null;
                    }
                    if (failure != null) {
                        callback.onFailure(failure);
                        return;
                    }
                }
                final Object result;
                try {
                    result = FutureUtils.getDone(future);
                }
                catch (ExecutionException ex) {
                    // ExecutionException is unwrapped so the callback receives the underlying
                    // cause.
                    callback.onFailure(ex.getCause());
                    return;
                }
                catch (RuntimeException | Error ex) {
                    // Other runtime exceptions and errors, including CancellationException, are
                    // passed to the callback unchanged.
                    callback.onFailure(ex);
                    return;
                }
                callback.onSuccess(result);
                return;
            }
            default: {
                final WorkerRunner runner = (WorkerRunner) this.secondary;
                try {
                    final WorkResult result = (WorkResult) ((ResultFuture) this.primary).get();
                    // A null result is logged as an error and runner.result is left unset.
                    if (result == null) {
                        final WorkLogger logger = WorkLogger.get();
                        final int logTag = WorkerRunner.logTag;
                        final String workerClassName = runner.workSpec.workerClassName;
                        logger.error();
                        return;
                    }
                    final WorkLogger logger = WorkLogger.get();
                    final int logTag = WorkerRunner.logTag;
                    String.format("%s returned a %s result.", runner.workSpec.workerClassName, result);
                    logger.debug();
                    runner.result = result;
                    return;
                }
                catch (CancellationException ex) {
                    final WorkLogger logger = WorkLogger.get();
                    final int logTag = WorkerRunner.logTag;
                    logger.info(ex);
                    return;
                }
                catch (InterruptedException | ExecutionException ex) {
                    final WorkLogger logger = WorkLogger.get();
                    final int logTag = WorkerRunner.logTag;
                    logger.error(ex);
                }
                finally {
                    // Runs on every path, including a null result, cancellation and failure.
                    runner.onWorkFinished();
                }
                return;
            }
        }
    }

    @Override
    public String toString() {
        switch (this.type) {
            case 0: {
                // Only type 0 adds the callback to its string form; other types use the default.
                final ToStringBuilder builder = new ToStringBuilder(DispatchRunnable.class.getSimpleName(), 18);
                final ValueNode node = new ValueNode(1);
                ((ValueNode) builder.tail).next = node;
                builder.tail = node;
                node.nodeValue = (FutureResultCallback) this.secondary;
                return builder.toString();
            }
            default:
                return super.toString();
        }
    }
}
