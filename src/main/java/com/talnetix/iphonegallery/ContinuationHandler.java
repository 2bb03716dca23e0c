package com.talnetix.iphonegallery;

import kotlin.coroutines.Continuation;

/**
 * Pairs a check on a shared flow with building its continuations; subclasses decide both.
 */
public abstract class ContinuationHandler {
    // An abstract method that takes an AbstractSharedFlow as input
    public abstract boolean canHandle(AbstractSharedFlow abstractSharedFlow);

    // An abstract method that takes an AbstractSharedFlow as input and returns an array of Continuation objects
    public abstract Continuation[] createContinuations(AbstractSharedFlow abstractSharedFlow);
}
