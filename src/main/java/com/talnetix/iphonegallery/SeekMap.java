package com.talnetix.iphonegallery;

/**
 * A media3 {@link androidx.media3.extractor.SeekMap} that can also turn a byte position back into
 * a sample time, and tells the time its first sample starts at and how many frames it holds.
 */
public interface SeekMap extends androidx.media3.extractor.SeekMap {

    /** The time of the last sample starting at or before byte {@code position}, in microseconds. */
    long getTimeUs(long position);

    /** The number of frames in the stream. */
    int getFrameCount();

    /** The time the first sample starts at, in microseconds. */
    long getStartTimeUs();
}
