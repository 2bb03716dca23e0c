package com.talnetix.iphonegallery

/**
 * A playlist entry with a label and the target whose cache it fills.
 */
interface PlaylistItem2 {
    var label: String
    val target: Target

    /** Keeps the cache and refreshes after a write. */
    interface Target {
        val holder: Holder
        var dirty: Boolean
        fun refresh()
    }

    /** Holds the cache. */
    interface Holder {
        val cache: Cache
    }

    /** Cached data by request id. */
    interface Cache {
        val itemsById: MutableMap<Any?, Any?>
    }
}
