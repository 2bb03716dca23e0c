package com.talnetix.iphonegallery

/**
 * Keeps a media session and its player in step: the current session is applied again with a
 * callback, then the player refreshes.
 */
interface SessionHolder {
    val player: Player

    fun currentSession(): Any?

    fun applySession(session: Any?, flags: Int, callback: Any)

    /** The player the session drives. */
    interface Player {
        fun refresh()
    }
}
