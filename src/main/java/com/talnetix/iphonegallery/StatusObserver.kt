package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.StatusActivity

import kotlinx.coroutines.flow.collectLatest

class StatusObserver(private val activity: StatusActivity) {
    suspend fun observe() {
        // collectLatest cancels an unfinished block when a newer value arrives. Values other than
        // NetworkAdLambda are ignored.
        activity.statusViewModel.repository.flow.collectLatest {
            when (it) {
                is NetworkAdLambda -> {
                    StatusCompletionHandler(activity,it).handle()
                }
            }
        }
    }
}
