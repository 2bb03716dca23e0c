package com.talnetix.iphonegallery

import kotlinx.coroutines.CoroutineScope

class ObserveFlowLambda(
    private val owner2: VideoFragment,
    private val latestList2: List<String>
) {
    /**
     * Runs TaskRunner.shareFlow in the given scope, every handler bound to the same fragment and
     * captured list.
     */
    suspend operator fun invoke(owner: CoroutineScope) {
        TaskRunner.shareFlow(
            owner,
            MenuItemClickAction(fragment = owner2, menuItemId = 9),
            CopyFilesTask2(selectedItems = latestList2, owner = owner2),
            ClickHandler2(owner2, 7)
        )
    }
}
