package com.talnetix.iphonegallery

/**
 * A future completed from outside: with a result, an exception, or by cancelling.
 */
interface SettableFuture {
    val state: Any?
    fun cancel(mayInterrupt: Boolean): Boolean
    fun setException(throwable: Throwable): Boolean
    fun setResult(value: Any?): Boolean
    fun complete(value: Any?): Boolean
}
