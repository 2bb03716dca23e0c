package com.talnetix.iphonegallery

/**
 * State of a session request: whether it is ready, its session stub, and the player it serves.
 */
interface RequestState {
    val sessionStub: SessionStub
    var player: EventSink?
    var playerListener: PlayerListenerBridge?
    var playerState: Any?
    val compatStub: CompatStub
    val callbackTarget: Any?

    fun isReady(): Boolean
    fun isClosed(): Boolean
    fun updateCommands(commands: Any?)
    fun shouldHandleDirectly(responder: Responder): Boolean
    fun applyKeyEvent(event: android.view.KeyEvent, isDoubleTap: Boolean)

    /** The session stub: its controller callback, compat holder and controller manager. */
    interface SessionStub {
        val controllerCallback: ControllerCallback
        val compatHolder: CompatHolder
        val controllerManager: ControllerManager
    }

    /** Told when the player changes. */
    interface ControllerCallback {
        fun onPlayerChanged(seq: Int, oldPlayer: Any?, newPlayer: EventSink)
    }

    /** Holds the compat session and its listeners. */
    interface CompatHolder {
        val sessionCompat: SessionCompat
        val listeners: Collection<*>
    }

    /** Wraps the platform media session. */
    interface SessionCompat {
        val mediaSession: android.media.session.MediaSession
    }

    /** Flushes the commands a controller queued. */
    interface ControllerManager {
        fun flushPendingCommands(responder: Responder)
    }

    /** Dispatches a command to a remote user. */
    interface CompatStub {
        fun dispatchWithCommand(command: Int, task: KeyEventCallback, remoteUser: Any)
    }
}
