package com.talnetix.iphonegallery

import android.net.Uri

/**
 * The videos the player steps through and the one it plays now. [PlaylistLoader] fills it with
 * the videos of the screen that opened the player; the player moves [currentUri] as it changes
 * videos. A current video that is not in the list has index -1 and no next one.
 */
class VideoPlaylist {
    private val list = ArrayList<Uri>()

    /**
     * The playlist in its order; the list itself, not a copy.
     */
    val items: List<Uri> get() = list

    var currentUri: Uri? = null

    /**
     * Replaces the whole playlist; the current video stays as it is.
     */
    fun setPlaylist(playlist: List<Uri>) {
        list.clear()
        list.addAll(playlist)
    }

    fun currentIndex(): Int = list.indexOf(currentUri)

    fun hasNext(): Boolean {
        val index = currentIndex()
        return index >= 0 && index + 1 < list.size
    }

    fun size(): Int = list.size
}
