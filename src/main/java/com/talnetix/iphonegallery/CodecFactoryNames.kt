package com.talnetix.iphonegallery

import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter
import androidx.media3.exoplayer.mediacodec.SynchronousMediaCodecAdapter
import androidx.emoji2.text.EmojiCompat

/** Makes media3 codec adapters. */
typealias MediaAdapterFactory = MediaCodecAdapter.Factory

/** What a media3 codec adapter is configured with: codec, format, surface and crypto. */
typealias TrackInput = MediaCodecAdapter.Configuration

/** A media3 codec adapter. */
typealias MediaCodecAdapter2 = MediaCodecAdapter

/** Makes codec adapters that call their codec synchronously. */
typealias SynchronousMediaCodecAdapterFactory = SynchronousMediaCodecAdapter.Factory

/** Loads the emoji metadata (emoji2's MetadataRepoLoader). */
typealias Initializer2 = EmojiCompat.MetadataRepoLoader
