/*
 * Presents several child timelines as one by laying their windows and periods end to end. The
 * constructor builds prefix offsets of window and period counts and a map from child uid to child
 * index. Each query maps a global index to a child, delegates with the local index, then shifts
 * the child's answer back by that child's offset. Period uids are Pairs of child uid and child
 * period uid, which getIndexOfPeriod and getPeriodByUid split again. Moving between children
 * follows natural order or the ShuffleOrder and skips children with no windows.
 */
package com.talnetix.iphonegallery;

import android.util.Pair;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

// Таймлайн, склеенный из нескольких дочерних таймлайнов: вызовы делегируются дочернему таймлайну
// по диапазонам индексов окон и периодов.
public final class ConcatenatedTimeline extends Timeline {
  public static final int DEFAULT_INDEX = 0;

  /**
   * Entry k is the total period count of children 0..k-1, so child k's periods start at that
   * global index.
   */
  public final int[] firstPeriodIndices;
  public final int[] firstWindowIndices;
  public final Timeline[] timelines;
  public final Object[] uids;
  /**
   * Maps each child uid to its position; with duplicate uids the later position overwrites the
   * earlier one.
   */
  public final HashMap childIndexByUid;
  public final int childCount;
  public final int windowCount;
  public final int periodCount;
  public final ShuffleOrder shuffleOrder;

  public ConcatenatedTimeline(
      Timeline[] timeline,
      Object[] object,
      ShuffleOrder shuffleOrder) {
    this.shuffleOrder = shuffleOrder;

    int i = 0;
    int sum1 = 0;
    int sum2 = 0;
    // The empty check and sequential navigation both use this count, so the shuffle order must
    // cover every child in the timelines array.
    this.childCount = shuffleOrder.shuffled.length;

    int count = timeline.length;
    // The caller's timeline and uid arrays are kept by reference, not copied.
    this.timelines = timeline;
    firstPeriodIndices = new int[count];
    firstWindowIndices = new int[count];
    uids = object;
    childIndexByUid = new HashMap();

    for (int k = 0, l = timeline.length; k < l; k++) {
      Timeline child = timeline[k];
      this.timelines[k] = child;
      // Offsets are stored before the child's own counts are added, so each entry sums the earlier
      // children only; window counts 2, 0, 3 give window offsets 0, 2, 2 and windowCount 5.
      this.firstWindowIndices[k] = sum1;
      this.firstPeriodIndices[k] = sum2;
      sum1 += this.timelines[k].getWindowCount();
      sum2 += this.timelines[k].getPeriodCount();
      this.childIndexByUid.put(object[k], Integer.valueOf(i));
      i++;
    }
    this.windowCount = sum1;
    this.periodCount = sum2;
  }

  public ConcatenatedTimeline(
      List list,
      ShuffleOrder shuffleOrder) {
    this(getTimelines(list), getUids(list), shuffleOrder);
  }

  /**
   * Unwraps each TimelineHolder in list order; getUids walks the same list in the same order, so
   * timelines[k] and uids[k] come from the same holder.
   */
  private static Timeline[] getTimelines(List list) {
    Timeline[] array = new Timeline[list.size()];
    int i = 0;
    Iterator iterator = list.iterator();
    while (iterator.hasNext()) {
      array[i] = (Timeline) ((TimelineHolder) iterator.next()).getTimeline();
      ++i;
    }
    return (Timeline[]) array;
  }

  private static Object[] getUids(List list) {
    Object[] array = new Object[list.size()];
    int i = 0;
    Iterator iterator = list.iterator();
    while (iterator.hasNext()) {
      array[i] = ((TimelineHolder) iterator.next()).getUid();
      ++i;
    }
    return (Object[]) array;
  }

  @Override
  public final int getPeriodCount() {
    return this.periodCount;
  }

  @Override
  public final int getFirstWindowIndex(boolean shuffleModeEnabled) {
    // -1 means no window; it is returned with no children or when every child is empty.
    int i = -1;
    if (this.childCount == 0) {
      return i;
    }
    int childIndex = 0;
    // In shuffle mode the walk starts at the first child of the shuffled array, otherwise at child
    // 0.
    if (shuffleModeEnabled) {
      int[] shuffledIndices = this.shuffleOrder.shuffled;
      childIndex = shuffledIndices.length > 0 ? shuffledIndices[0] : -1;
    }
    // Empty children are passed over in the current order until one has windows or the order runs
    // out.
    while (this.timelines[childIndex].isEmpty()) {
      int nextChildIndex = getNextChildIndex(childIndex, shuffleModeEnabled);
      childIndex = nextChildIndex;
      if (nextChildIndex == -1) {
        return i;
      }
    }
    // With window counts 0, 3 child 0 is skipped and the result is offset 0 plus child 1's own
    // first window, which honours shuffle mode inside that child.
    return this.firstWindowIndices[childIndex] + this.timelines[childIndex].getFirstWindowIndex(shuffleModeEnabled);
  }

  @Override
  public final int getLastWindowIndex(boolean shuffleModeEnabled) {
    int i = -1;
    if (this.childCount == 0) {
      return i;
    }
    int length = this.childCount;
    // The walk starts at the last shuffled child, or at childCount - 1 in natural order, and moves
    // backwards past empty children.
    if (shuffleModeEnabled) {
      int[] shuffledIndices = this.shuffleOrder.shuffled;
      length = shuffledIndices.length > 0 ? shuffledIndices[shuffledIndices.length - 1] : -1;
    } else {
      --length;
    }
    while (this.timelines[length].isEmpty()) {
      int previousChildIndex = getPreviousChildIndex(length, shuffleModeEnabled);
      length = previousChildIndex;
      if (previousChildIndex == -1) {
        return i;
      }
    }
    int[] windowIndices = this.firstWindowIndices;
    int firstWindowIndex = windowIndices[length];
    Timeline child = this.timelines[length];
    return child.getLastWindowIndex(shuffleModeEnabled) + firstWindowIndex;
  }

  @Override
  public final int getNextWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
    // MediaUtil.binarySearchFloor over the window offsets with windowIndex + 1 selects the child
    // used here; windowIndex minus that child's offset is the local index passed down.
    int childIndex = MediaUtil.binarySearchFloor((int[]) this.firstWindowIndices, windowIndex + 1, false, false);
    int firstWindowIndex = this.firstWindowIndices[childIndex];
    Timeline[] childTimelines = this.timelines;
    // Mode 2 is handed to the child as 0 so the child does not wrap on its own; wrapping across
    // the whole concatenation happens below, and other modes reach the child unchanged.
    int childRepeatMode = repeatMode == 2 ? 0 : repeatMode;
    int nextWindowIndex = childTimelines[childIndex].getNextWindowIndex(windowIndex - firstWindowIndex, childRepeatMode, shuffleModeEnabled);
    // A local answer is shifted by the child's offset, e.g. local 1 in a child at offset 2 gives
    // 3.
    if (nextWindowIndex != -1) {
      return firstWindowIndex + nextWindowIndex;
    }
    // The child has no next window, so the first window of the next non-empty child in the current
    // order is returned.
    int nextChildIndex = getNextChildIndex(childIndex, shuffleModeEnabled);
    while (nextChildIndex != -1 && this.timelines[nextChildIndex].isEmpty()) {
      nextChildIndex = getNextChildIndex(nextChildIndex, shuffleModeEnabled);
    }
    if (nextChildIndex != -1) {
      int nextFirstWindowIndex = this.firstWindowIndices[nextChildIndex];
      return nextFirstWindowIndex + this.timelines[nextChildIndex].getFirstWindowIndex(shuffleModeEnabled);
    } else if (repeatMode == 2) {
      return getFirstWindowIndex(shuffleModeEnabled);
    } else {
      return -1;
    }
  }

  @Override
  public final int getPreviousWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
    // Mirrors getNextWindowIndex: the fallback is the previous non-empty child's last window, and
    // mode 2 wraps to the overall last window.
    int childIndex = MediaUtil.binarySearchFloor((int[]) this.firstWindowIndices, windowIndex + 1, false, false);
    int firstWindowIndex = this.firstWindowIndices[childIndex];
    Timeline[] childTimelines = this.timelines;
    int childRepeatMode = repeatMode == 2 ? 0 : repeatMode;
    int previousWindowIndex = childTimelines[childIndex].getPreviousWindowIndex(windowIndex - firstWindowIndex, childRepeatMode, shuffleModeEnabled);
    if (previousWindowIndex != -1) {
      return firstWindowIndex + previousWindowIndex;
    }
    int previousChildIndex = getPreviousChildIndex(childIndex, shuffleModeEnabled);
    while (previousChildIndex != -1 && this.timelines[previousChildIndex].isEmpty()) {
      previousChildIndex = getPreviousChildIndex(previousChildIndex, shuffleModeEnabled);
    }
    if (previousChildIndex != -1) {
      int previousFirstWindowIndex = this.firstWindowIndices[previousChildIndex];
      return previousFirstWindowIndex + this.timelines[previousChildIndex].getLastWindowIndex(shuffleModeEnabled);
    } else if (repeatMode == 2) {
      return getLastWindowIndex(shuffleModeEnabled);
    } else {
      return -1;
    }
  }

  @Override
  public final Window2 getWindow(int windowIndex, Window2 window2, long defaultPositionProjectionUs) {
    int childIndex = MediaUtil.binarySearchFloor((int[]) this.firstWindowIndices, windowIndex + 1, false, false);
    int firstWindowIndex = this.firstWindowIndices[childIndex];
    int firstPeriodIndex = this.firstPeriodIndices[childIndex];
    this.timelines[childIndex].getWindow(windowIndex - firstWindowIndex, window2, defaultPositionProjectionUs);
    // A real child window uid is paired with the child uid so windows of different children stay
    // distinct; a placeholder uid is replaced by the child uid alone.
    if (!Window2.PLACEHOLDER_UID.equals(window2.uid)) {
      window2.uid = Pair.create(this.uids[childIndex], window2.uid);
    } else {
      window2.uid = this.uids[childIndex];
    }
    // The child reports local period indices; adding its period offset makes them global, e.g.
    // local 0..1 at offset 4 become 4..5.
    window2.firstPeriodIndex += firstPeriodIndex;
    window2.lastPeriodIndex += firstPeriodIndex;
    return window2;
  }

  @Override
  public final Period getPeriod(int periodIndex, Period period2, boolean setIds) {
    // The child is chosen by the period offsets here, while the window index it fills in is
    // shifted by the window offset.
    int childIndex = MediaUtil.binarySearchFloor((int[]) this.firstPeriodIndices, periodIndex + 1, false, false);
    int firstWindowIndex = this.firstWindowIndices[childIndex];
    int firstPeriodIndex = this.firstPeriodIndices[childIndex];
    this.timelines[childIndex].getPeriod(periodIndex - firstPeriodIndex, period2, setIds);
    period2.windowIndex += firstWindowIndex;
    // Only when ids are requested is the uid rewritten as (child uid, child period uid);
    // requireNonNull throws NullPointerException if the child left it null.
    if (setIds) {
      period2.uid = Pair.create(this.uids[childIndex], Objects.requireNonNull(period2.uid));
    }
    return period2;
  }

  @Override
  public final int getIndexOfPeriod(Object uid) {
    int i = -1;
    // Only Pair uids of the shape built by getUidOfPeriod can match; any other object, an unknown
    // child uid, or a period the child does not know gives -1.
    if (!(uid instanceof Pair)) {
      return i;
    }
    Pair pair = (Pair) uid;
    Object childUid = pair.first;
    Object childPeriodUid = pair.second;
    Integer storedIndex = (Integer) this.childIndexByUid.get(childUid);
    int childIndex = storedIndex == null ? -1 : storedIndex.intValue();
    if (childIndex == -1) {
      return i;
    }
    int indexOfPeriod = this.timelines[childIndex].getIndexOfPeriod(childPeriodUid);
    return indexOfPeriod != -1 ? this.firstPeriodIndices[childIndex] + indexOfPeriod : i;
  }

  @Override
  public final Object getUidOfPeriod(int periodIndex) {
    int childIndex = MediaUtil.binarySearchFloor((int[]) this.firstPeriodIndices, periodIndex + 1, false, false);
    // Builds the Pair that getIndexOfPeriod and getPeriodByUid take apart again.
    return Pair.create(this.uids[childIndex], this.timelines[childIndex].getUidOfPeriod(periodIndex - this.firstPeriodIndices[childIndex]));
  }

  @Override
  public final int getWindowCount() {
    return this.windowCount;
  }

  @Override
  public final Period getPeriodByUid(Object uid, Period period) {
    // Precondition: uid is such a Pair with a known child uid; otherwise the cast throws
    // ClassCastException or the -1 index throws ArrayIndexOutOfBoundsException.
    Pair pair = (Pair) uid;
    Object childUid = pair.first;
    Object childPeriodUid = pair.second;
    Integer storedIndex = (Integer) this.childIndexByUid.get(childUid);
    int childIndex = storedIndex == null ? -1 : storedIndex.intValue();
    int firstWindowIndex = this.firstWindowIndices[childIndex];
    this.timelines[childIndex].getPeriodByUid(childPeriodUid, period);
    period.windowIndex += firstWindowIndex;
    // The returned period carries the full concatenated uid rather than the child's own.
    period.uid = uid;
    return period;
  }

  /**
   * Returns -1 for the last child of the current order. With shuffled [2, 0, 1] and
   * indexInShuffled [1, 2, 0], index 0 sits at position 1, so the next child is shuffled[2] = 1.
   */
  public final int getNextChildIndex(int index, boolean shuffleModeEnabled) {
    int i = -1;
    if (shuffleModeEnabled) {
      int shuffledPosition = this.shuffleOrder.indexInShuffled[index] + 1;
      int[] shuffledIndices = this.shuffleOrder.shuffled;
      if (shuffledPosition < shuffledIndices.length) {
        i = shuffledIndices[shuffledPosition];
      }
      return i;
    } else if (index < this.childCount - 1) {
      return index + 1;
    } else {
      return -1;
    }
  }

  /**
   * Steps one position back instead; with the same shuffle, index 0 at position 1 gives
   * shuffled[0] = 2, and the first child of the order gives -1.
   */
  public final int getPreviousChildIndex(int index, boolean shuffleModeEnabled) {
    int i = -1;
    if (shuffleModeEnabled) {
      int shuffledPosition = this.shuffleOrder.indexInShuffled[index] - 1;
      if (shuffledPosition >= 0) {
        i = this.shuffleOrder.shuffled[shuffledPosition];
      }
      return i;
    } else if (index > 0) {
      return index - 1;
    } else {
      return -1;
    }
  }
}
