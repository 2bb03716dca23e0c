/*
 * Groups a track's type, index, timing values, format, flags, segments and per-sample time and
 * offset arrays into one object whose fields are set once by the constructor. Arrays are kept by
 * reference, so later changes made by the caller show through. The trackId parameter is stored as
 * trackIndex, and segmentCount is kept apart from segments, so nothing here ties it to
 * segments.length.
 */
package com.talnetix.iphonegallery;

public final class TrackGroupInfo {

  public final int trackType;

  public final int trackIndex;

  public final long durationUs;

  public final long startTimeUs;

  public final long endTimeUs;

  public final androidx.media3.common.OooO0O0_2 format;

  public final int flags;

  public final TrackSegment[] segments;

  public final int segmentCount;

  public final long[] sampleTimes;

  public final long[] sampleOffsets;

  public TrackGroupInfo(
            int trackType,
            int trackId,
            long durationUs, 
            long startTimeUs, 
            long endTimeUs, 
            androidx.media3.common.OooO0O0_2 format,
            int flags, 
            TrackSegment[] trackSegments, 
            int segmentCount,
            long[] sampleTimes,
            long[] sampleOffsets) {
    this.trackType = trackType;
    this.trackIndex = trackId;
    this.durationUs = durationUs;
    this.startTimeUs = startTimeUs;
    this.endTimeUs = endTimeUs;
    this.format = format;
    this.flags = flags;
    this.segments = trackSegments;
    this.segmentCount = segmentCount;
    this.sampleTimes = sampleTimes;
    this.sampleOffsets = sampleOffsets;
  }
}
