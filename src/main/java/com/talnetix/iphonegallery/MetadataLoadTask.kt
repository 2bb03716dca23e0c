package com.talnetix.iphonegallery

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import java.util.concurrent.Callable

/**
 * Reads the video size of [uri] with [retriever], off the main thread: the width and height the
 * file reports, or null when either is missing. [kind] is the number the player's setup passes
 * for this task.
 */
class MetadataLoadTask(
    private val context: Context,
    private val uri: Uri,
    private val retriever: MediaMetadataRetriever,
    private val kind: Int
) : Callable<Pair<Int, Int>?> {
    override fun call(): Pair<Int, Int>? {
        retriever.setDataSource(context, uri)
        val width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toIntOrNull()
        val height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toIntOrNull()
        return if (width != null && height != null) Pair(width, height) else null
    }
}
