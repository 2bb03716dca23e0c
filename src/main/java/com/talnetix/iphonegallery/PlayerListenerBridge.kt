package com.talnetix.iphonegallery

import androidx.media3.common.Player

/**
 * Listener added to a request's player; it keeps the request and the player it listens to.
 */
class PlayerListenerBridge(@JvmField val request: RequestState, @JvmField val player: EventSink) : Player.Listener
