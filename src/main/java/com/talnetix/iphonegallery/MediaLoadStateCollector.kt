/*
 * Routes a list state to the pager activity: a result goes to an update task launched with the
 * main dispatcher holder's dispatcher, and the loading state shows the progress bar.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity

class MediaLoadStateCollector(
    private val pagerActivity: MediaViewPagerActivity
) {

    suspend fun emit(listState: ListState) {
        when (listState) {
            is ListResult -> {
                val dispatcher = DispatcherKeys.backgroundDispatcher
                val update = MainDispatcherHolder.mainDispatcher
                // The task captures this result, so each emitted result gets its own task.
                val updateTask = UpdateMediaViewTask(pagerActivity, listState)
                CoroutineLauncher.launch(update) { updateTask.Run() }
            }
            LoadingState -> {
                MediaViewPagerActivity.mediaItems.also { pagerActivity.binding.progressBar.show() }
            }
        }
    }
}
