/*
 * Immutable snapshot of a player session's position, buffering and ad state, checked on
 * construction so that isPlayingAd agrees with the ad group in positionInfo. copyWithFlags derives
 * a reduced copy when position or media item access is withheld. toBundle writes it into a Bundle
 * under short base-36 keys and omits fields equal to their defaults, so a reader must restore
 * those defaults for absent keys. equals compares every field, while hashCode uses only two.
 */
package com.talnetix.iphonegallery;

import android.os.Bundle;

import java.util.Arrays;

/** Snapshot of the position related state from the player session. */
public final class SessionPositionInfo implements Bundleable {

  /** Position info without a media item, used as the default. */
  public static final PositionInfo DEFAULT_POSITION_INFO =
      new PositionInfo(null, 0, null, null, 0, 0L, 0L, -1, -1);

  /**
   * Starting state: the sentinel -9223372036854775807 for the event time, durations and live
   * offset, and zero for every buffered amount. Because isPlayingAd is false, the constructor
   * check requires DEFAULT_POSITION_INFO to have adGroupIndex -1.
   */
  public static final SessionPositionInfo INITIAL =
      new SessionPositionInfo(
          DEFAULT_POSITION_INFO,
          /* isPlayingAd= */ false,
          /* eventTimeMs= */ -9223372036854775807L,
          /* durationMs= */ -9223372036854775807L,
          /* bufferedPositionMs= */ 0L,
          /* bufferedPercentage= */ 0,
          /* totalBufferedDurationMs= */ 0L,
          /* currentLiveOffsetMs= */ -9223372036854775807L,
          /* contentDurationMs= */ -9223372036854775807L,
          /* contentBufferedPositionMs= */ 0L);

  /** Position info. */
  public final PositionInfo positionInfo;

  /** Whether an ad is currently playing. */
  public final boolean isPlayingAd;

  /** The event time, in milliseconds. */
  public final long eventTimeMs;

  /** The duration, in milliseconds. */
  public final long durationMs;

  /** The buffered position, in milliseconds. */
  public final long bufferedPositionMs;

  /** The buffered percentage. */
  public final int bufferedPercentage;

  /** The total buffered duration, in milliseconds. */
  public final long totalBufferedDurationMs;

  /** The current live offset, in milliseconds. */
  public final long currentLiveOffsetMs;

  /** The content duration, in milliseconds. */
  public final long contentDurationMs;

  /** The content buffered position, in milliseconds. */
  public final long contentBufferedPositionMs;

  /** Creates a session info with the given values. */
  public SessionPositionInfo(
      PositionInfo positionInfo,
      boolean isPlayingAd,
      long eventTimeMs,
      long durationMs,
      long bufferedPositionMs,
      int bufferedPercentage,
      long totalBufferedDurationMs,
      long currentLiveOffsetMs,
      long contentDurationMs,
      long contentBufferedPositionMs) {
    // isPlayingAd must match whether positionInfo has an ad group; adGroupIndex 2 with isPlayingAd
    // false fails this check. A null positionInfo throws NullPointerException here.
    ArgumentChecks.checkArgument(isPlayingAd == (positionInfo.adGroupIndex != -1));
    this.positionInfo = positionInfo;
    this.isPlayingAd = isPlayingAd;
    this.eventTimeMs = eventTimeMs;
    this.durationMs = durationMs;
    this.bufferedPositionMs = bufferedPositionMs;
    this.bufferedPercentage = bufferedPercentage;
    this.totalBufferedDurationMs = totalBufferedDurationMs;
    this.currentLiveOffsetMs = currentLiveOffsetMs;
    this.contentDurationMs = contentDurationMs;
    this.contentBufferedPositionMs = contentBufferedPositionMs;
  }

  /**
   * Returns this instance if both flags are set, otherwise a copy with the position fields reset to
   * their default values.
   */
  public SessionPositionInfo copyWithFlags(boolean hasPosition, boolean hasMediaItem) {
    // When both flags are set nothing is withheld, so the same instance is returned instead of a
    // copy.
    if (hasPosition && hasMediaItem) {
      return this;
    }
    // The position info is reduced by its own copyWithFlags even when only hasMediaItem is false;
    // the scalar fields below depend only on hasPosition.
    PositionInfo positionInfo = this.positionInfo.copyWithFlags(hasPosition, hasMediaItem);
    // Without position, each position field falls back to the value INITIAL uses, but eventTimeMs
    // is kept. Example: copyWithFlags(false, true) on a snapshot with durationMs 60000 and
    // bufferedPercentage 40 gives durationMs -9223372036854775807 and bufferedPercentage 0.
    boolean isPlayingAd = hasPosition && this.isPlayingAd;
    long durationMs = hasPosition ? this.durationMs : -9223372036854775807L;
    long bufferedPositionMs = hasPosition ? this.bufferedPositionMs : 0L;
    int bufferedPercentage = hasPosition ? this.bufferedPercentage : 0;
    long totalBufferedDurationMs = hasPosition ? this.totalBufferedDurationMs : 0L;
    long currentLiveOffsetMs = hasPosition ? this.currentLiveOffsetMs : -9223372036854775807L;
    long contentDurationMs = hasPosition ? this.contentDurationMs : -9223372036854775807L;
    long contentBufferedPositionMs = hasPosition ? this.contentBufferedPositionMs : 0L;
    return new SessionPositionInfo(
        positionInfo,
        isPlayingAd,
        this.eventTimeMs,
        durationMs,
        bufferedPositionMs,
        bufferedPercentage,
        totalBufferedDurationMs,
        currentLiveOffsetMs,
        contentDurationMs,
        contentBufferedPositionMs);
  }

  /**
   * Keys are the indices 0 to 9 written in radix 36, so they are the strings "0" to "9"; they must
   * match whatever reads the bundle.
   */
  public static final String FIELD_POSITION_INFO = Integer.toString(0, Character.MAX_RADIX);
  public static final String FIELD_IS_PLAYING_AD = Integer.toString(1, Character.MAX_RADIX);
  public static final String FIELD_EVENT_TIME_MS = Integer.toString(2, Character.MAX_RADIX);
  public static final String FIELD_DURATION_MS = Integer.toString(3, Character.MAX_RADIX);
  public static final String FIELD_BUFFERED_POSITION_MS = Integer.toString(4, Character.MAX_RADIX);
  public static final String FIELD_BUFFERED_PERCENTAGE = Integer.toString(5, Character.MAX_RADIX);
  public static final String FIELD_TOTAL_BUFFERED_DURATION_MS = Integer.toString(6, Character.MAX_RADIX);
  public static final String FIELD_CURRENT_LIVE_OFFSET_MS = Integer.toString(7, Character.MAX_RADIX);
  public static final String FIELD_CONTENT_DURATION_MS = Integer.toString(8, Character.MAX_RADIX);
  public static final String FIELD_CONTENT_BUFFERED_POSITION_MS = Integer.toString(9, Character.MAX_RADIX);

  /**
   * A field is written only when it differs from its default, except that below apiVersion 3 the
   * position info and both buffered positions are always written. Example: INITIAL at apiVersion 2
   * yields only keys "0", "4" and "9", with both positions 0.
   */
  public Bundle toBundle(int apiVersion) {
    Bundle bundle = new Bundle();
    // From apiVersion 3 on, position info equal to the default is skipped, so a
    // reader must fall back to the default when key "0" is absent.
    if (apiVersion < 3 || !DEFAULT_POSITION_INFO.equals(positionInfo)) {
      bundle.putBundle(FIELD_POSITION_INFO, positionInfo.toBundle(apiVersion));
    }
    // Only true is written; a missing key reads back as false through Bundle.getBoolean.
    if (isPlayingAd) {
      bundle.putBoolean(FIELD_IS_PLAYING_AD, isPlayingAd);
    }
    // For the time fields the default is the sentinel -9223372036854775807, so a reader must
    // substitute it, not 0, when these keys are missing.
    if (eventTimeMs != -9223372036854775807L) {
      bundle.putLong(FIELD_EVENT_TIME_MS, eventTimeMs);
    }
    if (durationMs != -9223372036854775807L) {
      bundle.putLong(FIELD_DURATION_MS, durationMs);
    }
    // Below apiVersion 3 a zero buffered position is still written; from 3 on it is omitted.
    if (apiVersion < 3 || bufferedPositionMs != 0) {
      bundle.putLong(FIELD_BUFFERED_POSITION_MS, bufferedPositionMs);
    }
    if (bufferedPercentage != 0) {
      bundle.putInt(FIELD_BUFFERED_PERCENTAGE, bufferedPercentage);
    }
    if (totalBufferedDurationMs != 0) {
      bundle.putLong(FIELD_TOTAL_BUFFERED_DURATION_MS, totalBufferedDurationMs);
    }
    if (currentLiveOffsetMs != -9223372036854775807L) {
      bundle.putLong(FIELD_CURRENT_LIVE_OFFSET_MS, currentLiveOffsetMs);
    }
    if (contentDurationMs != -9223372036854775807L) {
      bundle.putLong(FIELD_CONTENT_DURATION_MS, contentDurationMs);
    }
    if (apiVersion < 3 || contentBufferedPositionMs != 0) {
      bundle.putLong(FIELD_CONTENT_BUFFERED_POSITION_MS, contentBufferedPositionMs);
    }
    return bundle;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    } else if (obj == null || SessionPositionInfo.class != obj.getClass()) {
      return false;
    } else {
      SessionPositionInfo other = (SessionPositionInfo) obj;
      // All ten fields take part, so a single difference, such as eventTimeMs 5 against 6, makes
      // two snapshots unequal.
      return eventTimeMs == other.eventTimeMs
          && positionInfo.equals(other.positionInfo)
          && isPlayingAd == other.isPlayingAd
          && durationMs == other.durationMs
          && bufferedPositionMs == other.bufferedPositionMs
          && bufferedPercentage == other.bufferedPercentage
          && totalBufferedDurationMs == other.totalBufferedDurationMs
          && currentLiveOffsetMs == other.currentLiveOffsetMs
          && contentDurationMs == other.contentDurationMs
          && contentBufferedPositionMs == other.contentBufferedPositionMs;
    }
  }

  @Override
  public int hashCode() {
    // Only positionInfo and isPlayingAd are hashed. Both are compared in equals, so equal
    // snapshots hash alike, but snapshots differing only in times collide.
    return Arrays.hashCode(new Object[] {positionInfo, isPlayingAd});
  }

  @Override
  public String toString() {
    // Six of positionInfo's values are printed inline here instead of through its own toString.
    return "SessionPositionInfo {"
        + "PositionInfo {"
        + "mediaItemIndex="
        + positionInfo.mediaItemIndex
        + ", "
        + "periodIndex="
        + positionInfo.periodIndex
        + ", "
        + "positionMs="
        + positionInfo.positionMs
        + ", "
        + "contentPositionMs="
        + positionInfo.contentPositionMs
        + ", "
        + "adGroupIndex="
        + positionInfo.adGroupIndex
        + ", "
        + "adIndexInAdGroup="
        + positionInfo.adIndexInAdGroup
        + "}, "
        + "isPlayingAd="
        + isPlayingAd
        + ", "
        + "eventTimeMs="
        + eventTimeMs
        + ", "
        + "durationMs="
        + durationMs
        + ", "
        + "bufferedPositionMs="
        + bufferedPositionMs
        + ", "
        + "bufferedPercentage="
        + bufferedPercentage
        + ", "
        + "totalBufferedDurationMs="
        + totalBufferedDurationMs
        + ", "
        + "currentLiveOffsetMs="
        + currentLiveOffsetMs
        + ", "
        + "contentDurationMs="
        + contentDurationMs
        + ", "
        + "contentBufferedPositionMs="
        + contentBufferedPositionMs
        + "}";
  }
}
