/*
 * Loads the video list from the view model's repository, publishes it as the loading result, and
 * resets the completed state. It then submits the list in a separate view-model-scope coroutine.
 */
package com.talnetix.iphonegallery

import androidx.lifecycle.viewModelScope
import com.talnetix.iphonegallery.model.MediaItem
import kotlinx.coroutines.launch

class VideosCommonListLoader(private val importTaskRunner: GalleryCopyViewModel) {

    suspend fun load() {
        val list: List<MediaItem> = importTaskRunner.repository.getVideos()
        importTaskRunner._loadingState.value = ListResult(list)
        importTaskRunner._completedState.value = EmptyListStateValue
        // load returns without waiting for this submit to finish.
        importTaskRunner.viewModelScope.launch {
            SubmitListTask(importTaskRunner, list).run()
        }
    }
}
