package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.StatusActivity

import kotlinx.coroutines.flow.collectLatest

class StatusObserver(private val activity: StatusActivity) {
    suspend fun observe() {
        // collectLatest cancels an unfinished block when a newer value arrives. Values other than
        // ReadyState are ignored.
        activity.statusViewModel.repository.statusFlow.collectLatest {
            when (it) {
                is ReadyState -> {
                    NetworkAdCheckLambda(activity)(it)
                }
            }
        }
    }
}
