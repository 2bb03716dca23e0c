package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.model.MediaItem

/**
 * Checks a loaded list of media items before a screen shows it: a null list (from a platform
 * call) fails here, with its name in the message, rather than later inside the adapter.
 */
class MediaItemChecker {
    fun checkItems(items: List<MediaItem>?): List<MediaItem> = checkNotNull(items) { "items" }
}
