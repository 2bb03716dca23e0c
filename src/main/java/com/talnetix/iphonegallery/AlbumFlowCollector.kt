package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.model.MediaItem
import com.talnetix.iphonegallery.ui.activity.AlbumMediaItemActivity
import kotlinx.coroutines.CoroutineScope

class AlbumFlowCollector(
    private val activity: AlbumMediaItemActivity,
    private val items: List<MediaItem>
) {

    /**
     * Copies items through launchTask in the given scope, with handlers built using fixed
     * codes 11 and 8.
     */
    suspend fun collect(value: CoroutineScope) {
        value.launchTask(
            AlbumMediaItemCallback(activity, 11),
            CopyFilesTask(items, activity),
            AlbumActionHandler(activity, 8)
        )
    }
}
