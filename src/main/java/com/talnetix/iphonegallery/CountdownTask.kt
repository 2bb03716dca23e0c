package com.talnetix.iphonegallery

/**
 * A result that completes once [remaining] reaches zero; counting past zero fails it. Reads and
 * writes of the count go under [lock].
 */
abstract class CountdownTask(@JvmField var remaining: Long) {
    @JvmField
    val lock = Any()

    /** Set once the result has completed or failed. */
    @JvmField
    var done = false

    abstract fun complete()

    abstract fun fail(error: Throwable)
}
