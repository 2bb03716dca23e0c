/*
 * Holds the suspension state of FileCopyRepository.loadAndNotify. When the awaited work finishes,
 * invokeSuspend stores its result here and calls loadAndNotify again with this object, so that it
 * can continue from where it stopped.
 */
package com.talnetix.iphonegallery;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadAndNotifyContinuation extends ContinuationImpl {
  public int label;

  public Object result;

  public FileCopyRepository savedRepository;

  public String savedString;

  public final FileCopyRepository repository;

  public LoadAndNotifyContinuation(FileCopyRepository fileCopyRepository, Continuation<Object> continuation) {
    super(continuation);
    this.repository = fileCopyRepository;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    // Marks the next call as a resumption of the suspended call
    this.label |= Integer.MIN_VALUE;
    return this.repository.loadAndNotify(null, this);
  }
}
