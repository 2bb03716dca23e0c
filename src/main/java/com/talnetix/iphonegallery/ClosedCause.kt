/*
 * A failed channel result that carries the close cause; two are equal when their causes are equal,
 * and a null cause hashes to 0.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package com.talnetix.iphonegallery

import kotlinx.coroutines.channels.ChannelResult.Failed as ChannelState

internal class ClosedCause(val cause: Throwable?) : ChannelState() {
    override fun equals(other: Any?): Boolean = other is ClosedCause && cause == other.cause
    override fun hashCode(): Int = cause.hashCode()
    override fun toString(): String = "Closed($cause)"
}
