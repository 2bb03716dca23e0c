/*
 * Runs the stored block once with true and the held list, without suspending.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.model.MediaItem

internal class InvokeBooleanListLambda(
    private val block: (Boolean, List<MediaItem>) -> Unit,
    private val list: List<MediaItem>
) {
    suspend fun invoke() {
        block(true, list)
    }
}
