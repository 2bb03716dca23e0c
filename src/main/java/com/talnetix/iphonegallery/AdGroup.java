/*
 * Holds one group of ads placed at a content time: a state per ad, the ad media holders, per-ad
 * durations and the URIs taken from those holders, and packs all of it into an Android Bundle. The
 * constructor requires one state per holder and derives uris from ads. getNextStateIndex walks
 * states to find the next ad in state 0 or 1. equals and hashCode use every field except uris, and
 * toBundle writes each field under a one-character base-36 key.
 */
package com.talnetix.iphonegallery;

import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;

public final class AdGroup implements Bundleable {
   public final MediaSourceHolder[] ads;
   public final long contentDurationUs;
   public final int count;
   public final long[] durationsUs;
   public final boolean hasPlaceholder;
   public final int index;
   public final int[] states;
   public final long timeUs;
   public final Uri[] uris;
   public static final String FIELD_ADS;
   public static final String FIELD_CONTENT_DURATION_US;
   public static final String FIELD_COUNT;
   public static final String FIELD_DURATIONS_US;
   public static final String FIELD_HAS_PLACEHOLDER;
   public static final String FIELD_INDEX;
   public static final String FIELD_STATES;
   public static final String FIELD_TIME_US;
   public static final String FIELD_URIS;

   static {
      int sdkInt = MediaUtil.SDK_INT;
      // Keys are the indices 0 to 8 written in base 36, so each is a single character from "0" to
      // "8".
      FIELD_TIME_US = Integer.toString(0, 36);
      FIELD_COUNT = Integer.toString(1, 36);
      FIELD_URIS = Integer.toString(2, 36);
      FIELD_STATES = Integer.toString(3, 36);
      FIELD_DURATIONS_US = Integer.toString(4, 36);
      FIELD_CONTENT_DURATION_US = Integer.toString(5, 36);
      FIELD_HAS_PLACEHOLDER = Integer.toString(6, 36);
      FIELD_INDEX = Integer.toString(7, 36);
      FIELD_ADS = Integer.toString(8, 36);
   }

   public AdGroup(long timeUs, int count, int index, int[] states, MediaSourceHolder[] ads, long[] durationsUs, long contentDurationUs, boolean hasPlaceholder) {
      boolean sameLength;
      // One state per ad holder is required; checkArgument receives false when the two array
      // lengths differ.
      if (states.length == ads.length) {
         sameLength = true;
      } else {
         sameLength = false;
      }

      CoroutineLauncher.checkArgument(sameLength);
      this.timeUs = timeUs;
      this.count = count;
      this.index = index;
      this.states = states;
      this.ads = ads;
      this.durationsUs = durationsUs;
      this.contentDurationUs = contentDurationUs;
      this.hasPlaceholder = hasPlaceholder;
      // uris lines up with ads index by index: a null holder gives a null uri, otherwise the uri
      // is read from the holder's sourceConfig.
      this.uris = new Uri[ads.length];

      for(int i = 0; i < this.uris.length; ++i) {
         Uri[] uris = this.uris;
         MediaSourceHolder holder = ads[i];
         Uri uri;
         if (holder == null) {
            uri = null;
         } else {
            SourceConfig config = holder.sourceConfig;
            uri = config.uri;
         }

         uris[i] = uri;
      }

   }

   /**
    * Returns the first index after fromIndex whose state is 0 or 1, or the first out-of-range
    * index (at least states.length) when none qualifies. With hasPlaceholder set, the next
    * in-range index is returned whatever its state. Example: states {2, 3, 0} and fromIndex -1
    * skips 0 and 1 and returns 2.
    */
   public int getNextStateIndex(int fromIndex) {
      int next = fromIndex + 1;

      while(next < this.states.length) {
         if (this.hasPlaceholder) {
            return next;
         }

         int[] groupStates = this.states;
         if (groupStates[next] == 0 || groupStates[next] == 1) {
            return next;
         }

         ++next;
      }

      return next;
   }

   /**
    * Value equality over every field but uris, which is derived from ads; arrays are compared
    * element by element.
    */
   public boolean equals(Object other) {
      boolean result = true;
      if (this == other) {
         return true;
      } else if (other != null && AdGroup.class == other.getClass()) {
         AdGroup group = (AdGroup)other;
         boolean equal;
         if (this.timeUs == group.timeUs && this.count == group.count && this.index == group.index && Arrays.equals(this.ads, group.ads) && Arrays.equals(this.states, group.states) && Arrays.equals(this.durationsUs, group.durationsUs) && this.contentDurationUs == group.contentDurationUs && this.hasPlaceholder == group.hasPlaceholder) {
            equal = result;
         } else {
            equal = false;
         }

         return equal;
      } else {
         return false;
      }
   }

   public int hashCode() {
      // Chains the same fields as equals with multiplier 31; each long is folded to an int by
      // XORing its high and low halves, so uris never affects the hash.
      int hash = (this.count * 31 + this.index) * 31;
      long time = this.timeUs;
      int timeHash = (int)(time ^ time >>> 32);
      return (((((timeHash + hash) * 31 + Arrays.hashCode(this.ads)) * 31 + Arrays.hashCode(this.states)) * 31 + Arrays.hashCode(this.durationsUs)) * 31 + (int)(this.contentDurationUs ^ this.contentDurationUs >>> 32)) * 31 + (this.hasPlaceholder ? 1 : 0);
   }

   /**
    * Writes all nine fields every time, unlike AdPlaybackState.toBundle, which leaves out default
    * values.
    */
   public Bundle toBundle() {
      Bundle bundle = new Bundle();
      bundle.putLong(FIELD_TIME_US, this.timeUs);
      bundle.putInt(FIELD_COUNT, this.count);
      bundle.putInt(FIELD_INDEX, this.index);
      // The uri list and the ad bundle list keep null entries where a holder is null, so positions
      // still match states.
      ArrayList uriList = new ArrayList(Arrays.asList(this.uris));
      bundle.putParcelableArrayList(FIELD_URIS, uriList);
      ArrayList adBundles = new ArrayList();
      MediaSourceHolder[] holders = this.ads;

      for(MediaSourceHolder holder : holders) {
         Bundle adBundle;
         if (holder == null) {
            adBundle = null;
         } else {
            adBundle = holder.toBundle(true);
         }

         adBundles.add(adBundle);
      }

      bundle.putParcelableArrayList(FIELD_ADS, adBundles);
      bundle.putIntArray(FIELD_STATES, this.states);
      bundle.putLongArray(FIELD_DURATIONS_US, this.durationsUs);
      bundle.putLong(FIELD_CONTENT_DURATION_US, this.contentDurationUs);
      bundle.putBoolean(FIELD_HAS_PLACEHOLDER, this.hasPlaceholder);
      return bundle;
   }
}
