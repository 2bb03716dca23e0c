package com.talnetix.iphonegallery

/**
 * A future whose done value is read once it completes.
 */
interface PendingFuture : java.util.concurrent.Future<Any?>
