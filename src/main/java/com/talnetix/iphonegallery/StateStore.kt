package com.talnetix.iphonegallery

/**
 * A store whose pending state is flushed on demand, unless its storage currently holds
 * [StoreEmpty].
 */
interface StateStore {
    val storage: Storage

    fun flush(force: Boolean)

    /** Holds the store's current state. */
    interface Storage {
        fun current(): Any?
    }
}
