package com.talnetix.iphonegallery;

/**
 * Receives a future's outcome; DispatchRunnable calls exactly one method per delivery.
 */
public interface FutureResultCallback {
    /**
     * Call if calculation fails.
     */
    void onFailure(Throwable t);

    /**
     * Call if calculation succeeds.
     */
    void onSuccess(Object result);
}
