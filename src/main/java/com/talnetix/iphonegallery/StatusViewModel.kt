package com.talnetix.iphonegallery

import androidx.lifecycle.ViewModel

class StatusViewModel(
    val repository: PlaylistManager
) : ViewModel() {
    fun setStatus(statusType: StatusType) {
        // Launched in this view model's scope, so the call returns immediately.
        CoroutineLauncher.launch(CoroutineLauncher.viewModelScope(this), null, null, RhLaunchLambda(this, statusType, null), 3)
    }
}
