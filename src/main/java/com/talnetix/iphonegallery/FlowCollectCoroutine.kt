/*
 * Hands the caller's scope a single launchTask call that pairs a FileCopyAction over the stored
 * items with two fragment callbacks, tagged 9 and 8.
 */
package com.talnetix.iphonegallery

import kotlinx.coroutines.CoroutineScope

class FlowCollectCoroutine(
    private val owner: PhotoGalleryFragment,
    private val items: List<Any?>,
) {
    fun collect(scope: CoroutineScope) {
        scope.launchTask(
            ProxyCallback(owner, 9),
            FileCopyAction(items, owner),
            ItemActionListener(owner, 8),
        )
    }
}
