package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.model.MediaItem

/**
 * State of the videos tab's fetch: Loading until the videos are read, then Success with them.
 */
sealed class VideosUiState {
    object Loading : VideosUiState() {
        override fun toString(): String = "Loading"
    }

    data class Success(val videos: List<MediaItem>) : VideosUiState()
}
