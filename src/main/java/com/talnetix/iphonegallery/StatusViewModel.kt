package com.talnetix.iphonegallery

class StatusViewModel(
    val repository: PlaylistManager
) : CloseableViewModel() {
    fun setStatus(statusType: StatusType) {
        // Launched in this view model's scope, so the call returns immediately.
        CoroutineLauncher.launch(CoroutineLauncher.viewModelScope(this), null, null, RhLaunchLambda(this, statusType, null), 3)
    }
}
