/*
 * Contract of long-valued conversion and mapping operations, together with an attachment check, a
 * packed size and a chunk lookup by position.
 */
package com.talnetix.iphonegallery;

public interface LongMath {
    long convert(long j);

    boolean isAttached();

    long getPackedSize();

    long mapDelta(long j, long j2);

    long combine(long j, long j2);

    long mapOffset(long j, long j2);

    long mapRange(long j, long j2);

    long mapPosition(long j, long j2);

    DataChunk chunkAt(long j);

    long convertBack(long j);
}
