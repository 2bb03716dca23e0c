package com.talnetix.iphonegallery;

/**
 * Base of the error handlers: each keeps the callback it was built with and decides per throwable
 * whether it is skipped.
 */
public abstract class ErrorHandlerBase {

    public final ErrorHandlerCallback callback;

    public ErrorHandlerBase(ErrorHandlerCallback callback) {
        this.callback = callback;
    }

    /**
     * Whether the throwable is skipped rather than handled.
     */
    public abstract boolean shouldSkip(Throwable t);
}
