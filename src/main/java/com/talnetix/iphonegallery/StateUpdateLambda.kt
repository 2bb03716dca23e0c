/*
 * Stores each ListResult's items in the activity's trashCandidates as a new mutable list.
 * LoadingState leaves the current candidates as they are, so the last loaded list stays.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.AlbumMediaItemActivity

internal class StateUpdateLambda(
    private val activity: AlbumMediaItemActivity
) {
    suspend fun invoke(result: ListState) {
        when (result) {
            is ListResult -> {
                val newTrashList = result.items.toMutableList()
                activity.trashCandidates = newTrashList
            }

            LoadingState -> {
                // No action needed for loading state
            }
        }
    }
}
