/*
 * Builds the video playlist for a PlayerActivity and hands it to the activity's playlistManager.
 * When the player was opened from the recycle bin, the media pager or the hidden folder, it reuses
 * that screen's shared item list. Otherwise it plays only the single URI from the launching
 * intent.
 */
package com.talnetix.iphonegallery

import android.net.Uri
import com.talnetix.iphonegallery.model.MediaItem
import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity
import com.talnetix.iphonegallery.ui.activity.PlayerActivity
import com.talnetix.iphonegallery.ui.activity.recyclebin.RecycleBinDetailActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderDetailActivity

class PlaylistLoader(
    private val activity: PlayerActivity,
    private val uri: Uri
) {
    suspend fun load() {
        val playlistUris = when (activity.isFrom) {
            "recycleBinActivity",
            "mediaPagerActivity",
            "hiddenActivity" -> {
                activity.viewModel

                val mediaItems: List<MediaItem> = when (activity.isFrom) {
                    "recycleBinActivity" -> RecycleBinDetailActivity.pendingMediaItems
                    "mediaPagerActivity" -> MediaViewPagerActivity.mediaItems
                    "hiddenActivity" -> SecureFolderDetailActivity.sharedMediaItems
                    else -> emptyList()
                }

                // Only VIDEO items are kept, in list order; a null uri on any kept item throws,
                // and an empty result still replaces the playlist.
                mediaItems.filter { it.mediaType == MediaType.VIDEO }
                    .map { it.uri!! }
            }

            else -> listOf(activity.intent.data!!)
        }
        activity.playlistManager.setPlaylist(playlistUris)
    }
}
