package com.talnetix.iphonegallery

import androidx.media3.decoder.CryptoInfo
import androidx.media3.extractor.text.Subtitle
import androidx.media3.extractor.text.webvtt.WebvttCueInfo
import java.util.concurrent.Executor

/** A sample's encryption data (media3's CryptoInfo). */
typealias CryptoBuffer = CryptoInfo

/** Subtitle cues with the times they change at (media3's Subtitle). */
typealias TimelineIndex = Subtitle

/** A cue with its start and end time (media3's WebvttCueInfo). */
typealias TimedCue = WebvttCueInfo

/** Runs submitted tasks. */
typealias WorkExecutor = Executor
