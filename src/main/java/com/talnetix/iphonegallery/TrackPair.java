package com.talnetix.iphonegallery;

/**
 * Two {@link TrackFormatHolder}s.
 */
public final class TrackPair {
  /** The first of the two {@link TrackFormatHolder}s. */
  public final TrackFormatHolder first;
  /** The second of the two {@link TrackFormatHolder}s. */
  public final TrackFormatHolder second;
  public final int flags;
  /** Whether the two {@link TrackFormatHolder}s are the same object. */
  public final boolean same;

  public TrackPair(TrackFormatHolder first, TrackFormatHolder second, int flags) {
    this.first = first;
    this.second = second;
    this.flags = flags;
    // Reference comparison: distinct holders with equal contents give false, and two nulls give
    // true.
    this.same = first == second;
  }
}
