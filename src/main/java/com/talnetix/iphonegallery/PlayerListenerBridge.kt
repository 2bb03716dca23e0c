package com.talnetix.iphonegallery

/**
 * Listener added to a request's player, relaying its events to the request.
 */
class PlayerListenerBridge(@JvmField val request: RequestState, @JvmField val player: EventSink)
