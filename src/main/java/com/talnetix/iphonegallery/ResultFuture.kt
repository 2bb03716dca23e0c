package com.talnetix.iphonegallery

/**
 * The future a worker's result arrives in.
 */
interface ResultFuture : java.util.concurrent.Future<Any?>
