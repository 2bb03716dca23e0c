/*
 * A view model that launches status changes in its viewModelScope through RhLaunchLambda and
 * exposes the repository's statusFlow narrowed to ReadyState values, with nulls dropped.
 */
package com.talnetix.iphonegallery

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

class StatusViewModel(
    val repository: PlaylistManager
) : ViewModel() {
    fun setStatus(statusType: StatusType) {
        CoroutineLauncher.launch(CoroutineLauncher.viewModelScope(this), null, null, RhLaunchLambda(this, statusType, null), 3)
    }

    /** The lists the repository publishes, one per finished load. */
    val statusList: Flow<List<Any>> =
        repository.statusFlow.filterIsInstance<ReadyState>().map { (it.value as List<*>).filterNotNull() }
}
