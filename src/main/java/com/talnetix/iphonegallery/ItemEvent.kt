package com.talnetix.iphonegallery

/**
 * Result the splash screen observes for its ad-configuration items: Success with the items or
 * Error with the failure message.
 */
sealed class ItemEvent {
    data class Success<T>(val data: T) : ItemEvent()

    data class Error(val message: String?) : ItemEvent()
}
