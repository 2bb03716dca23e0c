/*
 * Adapts blocking I/O to an okio Source in one of two modes picked by constructor, stored as an
 * int tag and two untyped slots that each method casts back. Stream mode copies bytes straight
 * into the sink's tail segment, while wrapping mode brackets each read and close of the inner
 * source with AsyncTimeout enter and exit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")

package com.talnetix.iphonegallery

import java.io.IOException
import java.io.InputStream
import okio.AsyncTimeout
import okio.Buffer as Buffer2
import okio.SegmentPool
import okio.Source
import okio.Timeout
import okio.isAndroidGetsocknameError

/**
 * Source that either reads from an [InputStream] (kind 1) or wraps another [Source] so that
 * its reads and close run under an [AsyncTimeout] (kind 0).
 */
class StreamSource : Source {
  /**
   * Tag 0 pairs AsyncTimeout with Source, and tag 1 pairs InputStream with Timeout; every cast
   * below depends on this pairing.
   */
  private val kind: Int
  private val primary: Any
  private val secondary: Any

  constructor(input: InputStream, timeout: Timeout) {
    kind = 1
    primary = input
    secondary = timeout
  }

  constructor(asyncTimeout: AsyncTimeout, source: Source) {
    kind = 0
    primary = asyncTimeout
    secondary = source
  }

  override fun read(sink: Buffer2, byteCount: Long): Long {
    when (kind) {
      0 -> {
        val source = secondary as Source
        val asyncTimeout = primary as AsyncTimeout
        asyncTimeout.enter()
        val result = try {
          try {
            source.read(sink, byteCount)
          } catch (e: IOException) {
            // A true exit means the deadline passed during the read, so the IOException becomes
            // the timeout exception's cause.
            throw if (asyncTimeout.exit()) asyncTimeout.`access$newTimeoutException`(e) else e
          }
        } catch (e: Throwable) {
          asyncTimeout.exit()
          throw e
        }
        // The read returned but overran the deadline; its bytes stay in the sink and a timeout is
        // still thrown.
        if (asyncTimeout.exit()) throw asyncTimeout.`access$newTimeoutException`(null)
        return result
      }
      else -> {
        val input = primary as InputStream
        val timeout = secondary as Timeout
        if (byteCount == 0L) return 0
        require(byteCount >= 0) { "byteCount < 0: $byteCount" }
        try {
          timeout.throwIfReached()
          val tail = sink.writableSegment(1)
          // Capped by free space in the 8192-byte segment: with limit 8000 and byteCount 1000, at
          // most 192 bytes are copied.
          val maxToCopy = minOf(byteCount, 8192L - tail.limit).toInt()
          val bytesRead = input.read(tail.data, tail.limit, maxToCopy)
          if (bytesRead == -1) {
            // Only an untouched new tail is dropped; a tail holding earlier bytes stays.
            if (tail.pos == tail.limit) {
              // We allocated a tail segment, but didn't end up needing it. Recycle!
              sink.head = tail.pop()
              SegmentPool.recycle(tail)
            }
            return -1
          }
          // The stream wrote into the segment array directly, so limit and buffer size must both
          // be advanced here.
          tail.limit += bytesRead
          sink.size += bytesRead
          return bytesRead.toLong()
        } catch (e: AssertionError) {
          if (e.isAndroidGetsocknameError) throw IOException(e)
          throw e
        }
      }
    }
  }

  override fun close() {
    when (kind) {
      0 -> {
        val source = secondary as Source
        val asyncTimeout = primary as AsyncTimeout
        asyncTimeout.enter()
        try {
          try {
            source.close()
          } catch (e: IOException) {
            throw if (asyncTimeout.exit()) asyncTimeout.`access$newTimeoutException`(e) else e
          }
        } catch (e: Throwable) {
          asyncTimeout.exit()
          throw e
        }
        if (asyncTimeout.exit()) throw asyncTimeout.`access$newTimeoutException`(null)
      }
      else -> (primary as InputStream).close()
    }
  }

  override fun timeout(): Timeout = when (kind) {
    0 -> primary as AsyncTimeout
    else -> secondary as Timeout
  }

  override fun toString(): String = when (kind) {
    0 -> "AsyncTimeout.source($secondary)"
    else -> "source($primary)"
  }
}
