package com.talnetix.iphonegallery

import androidx.media3.common.text.Cue

/** The time of change [index]. */
fun TimelineIndex.timeAt(index: Int): Long = getEventTime(index)

/** The cues showing at [timeUs]. */
fun TimelineIndex.itemsAt(timeUs: Long): List<Cue> = getCues(timeUs)

/** The number of times the cues change at. */
fun TimelineIndex.count(): Int = eventTimeCount

/** The index of the first change after [timeUs], or -1 when there is none. */
fun TimelineIndex.indexOfTime(timeUs: Long): Int = getNextEventTimeIndex(timeUs)
