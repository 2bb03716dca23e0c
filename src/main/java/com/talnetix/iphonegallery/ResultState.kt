package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.model.MediaItem

/**
 * State of the recycle bin's trash list: Loading while it is read, Success with the trashed items
 * or Error with the failure message.
 */
sealed class ResultState {
    object Loading : ResultState() {
        override fun toString(): String = "Loading"
    }

    data class Success(val data: List<MediaItem>) : ResultState()

    data class Error(val message: String?) : ResultState()
}
