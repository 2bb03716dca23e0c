/*
 * Coroutine body that switches to the IO dispatcher to run a StatusIoTask for the given view model
 * and status type, and finishes once that task completes. Its first argument is ignored. The
 * create method copies only the view model and status type into a fresh instance, which invoke
 * then runs.
 */
package com.talnetix.iphonegallery;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineDispatcher;

public final class StatusLaunchLambda extends SuspendLambda implements Function2<Object, Object, Object> {
  public int label;

  public final StatusViewModel statusViewModel;

  public final StatusType statusType;

  public StatusLaunchLambda(StatusViewModel statusViewModel, StatusType statusType, Continuation continuation) {
    super(2, continuation);
    this.statusViewModel = statusViewModel;
    this.statusType = statusType;
  }

  @Override
  public final Continuation create(Object obj, Continuation continuation) {
    return new StatusLaunchLambda(this.statusViewModel, this.statusType, continuation);
  }

  @Override
  public final Object invoke(Object obj, Object continuation) {
    return ((StatusLaunchLambda) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    Object coroutineSuspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
    // A label of 0 means the first run, and 1 means resumed after the IO task, where only a
    // failure is rethrown; any other value throws.
    int state = this.label;
    if (state != 0) {
      if (state != 1) {
        throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
      }
      ResultKt.throwOnFailure(obj);
      return Unit.INSTANCE;
    }
    ResultKt.throwOnFailure(obj);
    CoroutineDispatcher ioDispatcher = DispatcherKeys.ioDispatcher;
    StatusIoTask statusTask = new StatusIoTask(this.statusViewModel, this.statusType, null);
    // Set before the switch so that a suspended call resumes in the state 1 branch.
    this.label = 1;
    if (ColorUtils.withContext(ioDispatcher, statusTask, this) == coroutineSuspended) {
      return coroutineSuspended;
    }
    return Unit.INSTANCE;
  }
}
