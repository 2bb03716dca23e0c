package com.talnetix.iphonegallery

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class VideosCommonListLoader(private val importTaskRunner: ImportTaskRunner) {

    suspend fun load() {
        val list: List<Any> = importTaskRunner.hiddenMediaRepository.getVideos()
        importTaskRunner._loadingHiddenMedia.value = ListResult(list)
        importTaskRunner._loadingCompletedHiddenMedia.value = EmptyListStateValue
        importTaskRunner.viewModelScope.launch {
            SubmitListTask(importTaskRunner, list).run()
        }
    }
}
