package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.model.MediaItem

/**
 * State of the videos tab's list: loading until a fetch delivers the sorted videos.
 */
sealed class VideosUiState {
    object Loading : VideosUiState()

    data class Success(val videos: List<MediaItem>) : VideosUiState()
}
