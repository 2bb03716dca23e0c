package com.talnetix.iphonegallery

import android.os.Looper
import androidx.media3.common.Format

/**
 * A session request that waits for its manager to be prepared (DispatchRunnable kind 5).
 */
interface PendingRequest {
    val manager: Manager
    val released: Boolean
    var session: Any?
    val eventDispatcher: Any?

    /** Hands out sessions while it is prepared; keeps the requests it served. */
    interface Manager {
        val prepareCount: Int
        val looper: Looper?
        val pendingRequests: MutableCollection<PendingRequest>
        fun acquireSession(looper: Looper, eventDispatcher: Any?, format: Format, placeholder: Boolean): Any?
    }
}
