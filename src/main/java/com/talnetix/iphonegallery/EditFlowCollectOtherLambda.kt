/*
 * Collects the edit view model's filter state into a tag-1 EditStateCollector, which builds the
 * filter list.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.EditActivity

class EditFlowCollectOtherLambda(val activity: EditActivity) {
    suspend fun collectFilter() {
        activity.getEditViewModel().filterState.collect(
            EditStateCollector(activity, 1)
        )
    }
}
