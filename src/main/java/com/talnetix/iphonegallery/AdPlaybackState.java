/*
 * Describes the ads for a piece of content: stored AdGroup objects plus a count of groups removed
 * from the front, which still count toward adGroupCount and can still be indexed. getAdGroup maps
 * an overall index onto adGroups by subtracting removedAdGroupCount and answers removed slots with
 * the shared placeholderGroup. equals and hashCode cover every field, while toBundle writes only
 * fields that differ from their defaults. The static block builds EMPTY and placeholderGroup once
 * for all instances.
 */
package com.talnetix.iphonegallery;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;

public final class AdPlaybackState implements Bundleable {
   public final int adGroupCount;
   public final AdGroup[] adGroups;
   public final long adResumePositionUs;
   public final Object adsId;
   public final long contentDurationUs;
   public final int removedAdGroupCount;
   public static final String FIELD_REMOVED_AD_GROUP_COUNT;
   public static final String FIELD_AD_RESUME_POSITION_US;
   public static final String FIELD_AD_GROUPS;
   public static final String FIELD_CONTENT_DURATION_US;
   public static final AdGroup placeholderGroup;
   public static final AdPlaybackState EMPTY;

   static {
      int sdkInt = MediaUtil.SDK_INT;
      // Keys are "1" to "4" in base 36; no key exists for adsId, so toBundle never stores it.
      FIELD_AD_GROUPS = Integer.toString(1, 36);
      FIELD_AD_RESUME_POSITION_US = Integer.toString(2, 36);
      FIELD_CONTENT_DURATION_US = Integer.toString(3, 36);
      FIELD_REMOVED_AD_GROUP_COUNT = Integer.toString(4, 36);
      AdGroup[] noGroups = new AdGroup[0];
      // EMPTY has no ads id, no groups, resume position 0, content duration Long.MIN_VALUE + 1
      // (the value toBundle treats as default) and nothing removed.
      EMPTY = new AdPlaybackState(null, noGroups, 0L, -9223372036854775807L, 0);
      int[] states = new int[0];
      MediaSourceHolder[] ads = new MediaSourceHolder[0];
      long[] durations = new long[0];
      // The placeholder starts from an empty group with count and index -1; states and durations
      // are copied to length max(0, 0) = 0, so both fills write nothing, and the rebuilt group
      // changes count to 0 while index stays -1.
      AdGroup group = new AdGroup(0L, -1, -1, states, ads, durations, 0L, false);
      int[] groupStates = group.states;
      int length = groupStates.length;
      int newLength = Math.max(0, length);
      states = Arrays.copyOf(groupStates, newLength);
      Arrays.fill(states, length, newLength, 0);
      long[] groupDurations = group.durationsUs;
      length = groupDurations.length;
      newLength = Math.max(0, length);
      durations = Arrays.copyOf(groupDurations, newLength);
      Arrays.fill(durations, length, newLength, -9223372036854775807L);
      ads = Arrays.copyOf(group.ads, 0);
      long contentDurationUs = group.contentDurationUs;
      boolean hasPlaceholder = group.hasPlaceholder;
      long timeUs = group.timeUs;
      int index = group.index;
      placeholderGroup = new AdGroup(timeUs, 0, index, states, ads, durations, contentDurationUs, hasPlaceholder);
   }

   /**
    * adGroupCount includes removed groups: 3 stored groups with 2 removed gives 5, and indices 0
    * and 1 then resolve to placeholderGroup. The array reference is stored as passed.
    */
   public AdPlaybackState(Object adsId, AdGroup[] adGroups, long adResumePositionUs, long contentDurationUs, int removedAdGroupCount) {
      this.adsId = adsId;
      this.adResumePositionUs = adResumePositionUs;
      this.contentDurationUs = contentDurationUs;
      int groupCount = adGroups.length;
      this.removedAdGroupCount = removedAdGroupCount;
      this.adGroupCount = groupCount + removedAdGroupCount;
      this.adGroups = adGroups;
   }

   /**
    * With 2 removed, index 1 returns placeholderGroup and index 4 reads adGroups[2]; an index at
    * or past adGroupCount runs past the end of adGroups.
    */
   public AdGroup getAdGroup(int groupIndex) {
      int removed = this.removedAdGroupCount;
      AdGroup group;
      if (groupIndex < removed) {
         group = placeholderGroup;
      } else {
         group = this.adGroups[groupIndex - removed];
      }

      return group;
   }

   /**
    * True only for the last group, and only when it has a placeholder, timeUs equal to
    * Long.MIN_VALUE and count -1.
    */
   public boolean isLivePlaceholder(int groupIndex) {
      if (groupIndex == this.adGroupCount - 1) {
         AdGroup group = this.getAdGroup(groupIndex);
         return group.hasPlaceholder && group.timeUs == Long.MIN_VALUE && group.count == -1;
      } else {
         return false;
      }
   }

   public boolean equals(Object other) {
      boolean result = true;
      if (this == other) {
         return true;
      } else if (other != null && AdPlaybackState.class == other.getClass()) {
         AdPlaybackState state = (AdPlaybackState)other;
         boolean equal;
         // Compares all six fields; adGroups is compared element by element through
         // AdGroup.equals.
         if (MediaUtil.areEqual(this.adsId, state.adsId) && this.adGroupCount == state.adGroupCount && this.adResumePositionUs == state.adResumePositionUs && this.contentDurationUs == state.contentDurationUs && this.removedAdGroupCount == state.removedAdGroupCount && Arrays.equals(this.adGroups, state.adGroups)) {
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
      int groupCount = this.adGroupCount;
      Object id = this.adsId;
      int idHash;
      if (id == null) {
         idHash = 0;
      } else {
         idHash = id.hashCode();
      }

      // Longs are cut to int by a plain cast here, not folded as in AdGroup.hashCode.
      return ((((groupCount * 31 + idHash) * 31 + (int)this.adResumePositionUs) * 31 + (int)this.contentDurationUs) * 31 + this.removedAdGroupCount) * 31 + Arrays.hashCode(this.adGroups);
   }

   /**
    * Each value is written only when it differs from its default: groups when any are stored,
    * resume position when not 0, content duration when not Long.MIN_VALUE + 1, removed count when
    * not 0. EMPTY therefore produces an empty Bundle.
    */
   public Bundle toBundle() {
      Bundle bundle = new Bundle();
      ArrayList groupBundles = new ArrayList();
      AdGroup[] groups = this.adGroups;
      int groupCount = groups.length;

      // Only stored groups are written; removed groups are kept solely as removedAdGroupCount.
      for(int i = 0; i < groupCount; ++i) {
         AdGroup group = groups[i];
         groupBundles.add(group.toBundle());
      }

      if (!groupBundles.isEmpty()) {
         bundle.putParcelableArrayList(FIELD_AD_GROUPS, groupBundles);
      }

      if (this.adResumePositionUs != 0L) {
         bundle.putLong(FIELD_AD_RESUME_POSITION_US, this.adResumePositionUs);
      }

      if (this.contentDurationUs != -9223372036854775807L) {
         bundle.putLong(FIELD_CONTENT_DURATION_US, this.contentDurationUs);
      }

      int removed = this.removedAdGroupCount;
      if (removed != 0) {
         bundle.putInt(FIELD_REMOVED_AD_GROUP_COUNT, removed);
      }

      return bundle;
   }

   /**
    * Lists each stored group's timeUs and its ads as one-character state codes (0 '_', 1 'R', 2
    * 'S', 3 'P', 4 '!', other '?') with durations; one group at 0 with state 1 and duration 5000
    * prints AdPlaybackState(adsId=null, adResumePositionUs=0, adGroups=[adGroup(timeUs=0,
    * ads=[ad(state=R, durationUs=5000)])]).
    */
   public String toString() {
      StringBuilder builder = new StringBuilder("AdPlaybackState(adsId=");
      builder.append(this.adsId);
      builder.append(", adResumePositionUs=");
      builder.append(this.adResumePositionUs);
      builder.append(", adGroups=[");
      int groupIndex = 0;

      while(true) {
         AdGroup[] groups = this.adGroups;
         if (groupIndex >= groups.length) {
            builder.append("])");
            return builder.toString();
         }

         builder.append("adGroup(timeUs=");
         builder.append(groups[groupIndex].timeUs);
         builder.append(", ads=[");
         int adIndex = 0;

         while(true) {
            AdGroup group = groups[groupIndex];
            if (adIndex >= group.states.length) {
               builder.append("])");
               if (groupIndex < groups.length - 1) {
                  builder.append(", ");
               }

               ++groupIndex;
               break;
            }

            builder.append("ad(state=");
            switch(group.states[adIndex]) {
            case 0:
               builder.append('_');
               break;
            case 1:
               builder.append('R');
               break;
            case 2:
               builder.append('S');
               break;
            case 3:
               builder.append('P');
               break;
            case 4:
               builder.append('!');
               break;
            default:
               builder.append('?');
            }

            builder.append(", durationUs=");
            // durationsUs is read at every state index, so it must be at least as long as states.
            builder.append(groups[groupIndex].durationsUs[adIndex]);
            builder.append(')');
            if (adIndex < groups[groupIndex].states.length - 1) {
               builder.append(", ");
            }

            ++adIndex;
         }
      }
   }
}
