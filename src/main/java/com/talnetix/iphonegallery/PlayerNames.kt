package com.talnetix.iphonegallery

import androidx.lifecycle.SavedStateHandle
import androidx.media3.common.text.Cue
import androidx.media3.common.util.Consumer
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.extractor.text.SubtitleParser

/** The tracks a player has selected (media3's ExoTrackSelection). */
typealias EventBuffer = ExoTrackSelection

/** How many locations and tracks are left to fall back to (media3's FallbackOptions). */
typealias EventCounts = LoadErrorHandlingPolicy.FallbackOptions

/** A saved-state map restored into a view model (lifecycle's SavedStateHandle). */
typealias StateBundle = SavedStateHandle

/** A cue under construction (media3's Cue.Builder). */
typealias StyledText = Cue.Builder

/** Cues with the time span they show for (media3's CuesWithTiming). */
typealias TimedFrame = CuesWithTiming

/** Receives each value handed to it. */
typealias EventConsumer = Consumer<Any?>

/** Where subtitle output starts and whether earlier cues follow (media3's OutputOptions). */
typealias SeekRequest = SubtitleParser.OutputOptions

/** The time output starts at. */
val SeekRequest.timeUs: Long
    get() = startTimeUs

/** Whether the cues before [timeUs] are output too, after the later ones. */
val SeekRequest.flag: Boolean
    get() = outputAllCues
