/*
 * Stores the items of each ListResult in the fragment's displayItems as a mutable copy. It ignores
 * LoadingState and throws for any other state.
 */
package com.talnetix.iphonegallery

import kotlin.NoWhenBranchMatchedException

class SelectionUpdateJob(val owner: VideoFragment) : suspend (ListState) -> Unit {
    override suspend fun invoke(value: ListState) {
        if (value != LoadingState) {
            if (value !is ListResult) throw NoWhenBranchMatchedException()
            val list = value.items.toMutableList()
            owner.displayItems = (list)
        }
    }
}
