package com.talnetix.iphonegallery;

import androidx.media3.extractor.SeekPoint;

/**
 * A {@link SeekMap} backed by parallel arrays of sample times and byte positions.
 */
public final class SeekTable implements SeekMap {

  /**
   * timesUs and positions are parallel arrays of equal length. Both must be sorted ascending for
   * the binary searches.
   */
  public final long[] timesUs;
  public final long[] positions;
  public final long startTimeUs;
  public final long durationUs;
  public final int frameCount;

  /**
   * @param timesUs An array of sample times, in microseconds.
   * @param offsets An array of byte offsets corresponding to each sample in {@code timesUs}.
   */
  public SeekTable(long[] timesUs, long[] offsets, long startTimeUs, long durationUs, int frameCount) {
    // Arrays are stored without copying, so later changes by the caller show through.
    this.timesUs = timesUs;
    this.positions = offsets;
    this.startTimeUs = startTimeUs;
    this.durationUs = durationUs;
    this.frameCount = frameCount;
  }

  @Override
  public SeekPoints getSeekPoints(long timeUs) {
    int index = MediaUtil.binarySearchFloor(timesUs, timeUs, true);

    long seekTime = timesUs[index];
    long seekPosition = positions[index];
    SeekPoint firstPoint = new SeekPoint(seekTime, seekPosition);
    // An exact hit or the last entry gives one point; otherwise the bracketing pair. For example,
    // timesUs {0, 1000, 2000} with timeUs 1500 gives 1000 and 2000.
    if (seekTime >= timeUs || index == timesUs.length - 1) {
      return new SeekPoints(firstPoint, firstPoint);
    } else {
      SeekPoint secondPoint = new SeekPoint(timesUs[index + 1], positions[index + 1]);
      return new SeekPoints(firstPoint, secondPoint);
    }
  }

  @Override
  public long getTimeUs(long position) {
    int index = MediaUtil.binarySearchFloor(positions, position, true);
    return timesUs[index];
  }

  @Override
  public long getDurationUs() {
    return durationUs;
  }

  @Override
  public boolean isSeekable() {
    // Always reports seekable, whatever the table holds.
    return true;
  }

  @Override
  public int getFrameCount() {
    return frameCount;
  }

  @Override
  public long getStartTimeUs() {
    return startTimeUs;
  }
}
