/*
 * Collects the activity repository's uiState flow with FlowUtils.collectLatest, handing values to
 * a SecureFolderItemsObserver bound to that activity.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderItemActivity

class SecureFolderFlowCollector(private val activity: SecureFolderItemActivity) {
    suspend fun invoke() {
        val uiStateFlow = activity.repository.uiState
        FlowUtils.collectLatest(uiStateFlow, SecureFolderItemsObserver(activity))
    }
}
