/*
 * Wraps an okio Sink and forwards each Sink call unchanged to the delegate, so subclasses override
 * only what they intercept.
 */
package com.talnetix.iphonegallery

import java.io.IOException
import okio.Buffer as Buffer2
import okio.Sink as ByteSink

abstract class ForwardingSink(
    @get:JvmName("delegate")
    val delegate: ByteSink
) : ByteSink {
    @Throws(IOException::class)
    override fun write(source: Buffer2, byteCount: Long) {
        delegate.write(source, byteCount)
    }

    @Throws(IOException::class)
    override fun flush() = delegate.flush()

    override fun timeout() = delegate.timeout()

    override fun close() = delegate.close()

    override fun toString() = "${javaClass.simpleName}($delegate)"

    @Deprecated(
        message = "moved to val",
        replaceWith = ReplaceWith(expression = "delegate"),
        level = DeprecationLevel.ERROR
    )
    /**
     * The ERROR level rejects Kotlin calls to delegate() and points them to the property.
     */
    @JvmName("-deprecated_delegate")
    fun delegate(): ByteSink = delegate
}
