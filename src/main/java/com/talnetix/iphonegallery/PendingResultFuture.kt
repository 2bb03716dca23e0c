package com.talnetix.iphonegallery

/**
 * The future of a worker's own result, chained into the tracking worker's future.
 */
interface PendingResultFuture : java.util.concurrent.Future<Any?>
