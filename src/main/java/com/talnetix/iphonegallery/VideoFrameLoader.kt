/*
 * Grabs the video frame nearest timeMs from the player's current video with the given retriever,
 * returning null and printing the stack trace if any step throws.
 */
package com.talnetix.iphonegallery

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri

import com.talnetix.iphonegallery.ui.activity.PlayerActivity

import java.util.concurrent.TimeUnit

class VideoFrameLoader(
    private val activity: PlayerActivity,
    private val retriever: MediaMetadataRetriever,
    private val timeMs: Long
) {

    fun load(): Bitmap? {
        try {
            val currentVideoUri = activity.playlistManager.currentUri as Uri?
            if (currentVideoUri != null) {
                retriever.setDataSource(activity, currentVideoUri)
            }

            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)

            // getFrameAtTime takes microseconds (1500 ms becomes 1500000); OPTION_CLOSEST allows a
            // non-key frame.
            return retriever.getFrameAtTime(
                TimeUnit.MILLISECONDS.toMicros(timeMs),
                MediaMetadataRetriever.OPTION_CLOSEST
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }
}
