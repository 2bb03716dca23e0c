package com.talnetix.iphonegallery

import kotlinx.coroutines.CoroutineScope

class ObserveFlowLambda(
    private val owner2: VideoFragment,
    private val latestList2: List<Any>
) {
    /**
     * Runs observeFlow in the given scope, with every handler bound to the same fragment and
     * captured list.
     */
    suspend operator fun invoke(owner: CoroutineScope) {
        observeFlow(
            owner,
            MenuItemClickAction(fragment = owner2, elementQualifierHash = 9),
            CopyFilesTask2(latestList = latestList2, videoFragment = owner2),
            ClickHandler3(owner2, 7)
        )
    }
}
