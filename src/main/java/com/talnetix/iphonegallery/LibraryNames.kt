package com.talnetix.iphonegallery

/** Argument and state checks (media3's Assertions). */
typealias Checks = androidx.media3.common.util.Assertions

/** An error raised during playback (media3's PlaybackException). */
typealias PlaybackError = androidx.media3.common.PlaybackException

/** What a media load carried: its data type, track and time range (media3's MediaLoadData). */
typealias LoadData = androidx.media3.exoplayer.source.MediaLoadData

/** Describes the structure of a serializable type (kotlinx.serialization's SerialDescriptor). */
typealias SerialDescriptor = kotlinx.serialization.descriptors.SerialDescriptor

/** Parses subtitle data into cues (media3's SubtitleParser). */
typealias SubtitleDecoder = androidx.media3.extractor.text.SubtitleParser

/** A DRM session (media3's DrmSession). */
typealias SessionResult = androidx.media3.exoplayer.drm.DrmSession
