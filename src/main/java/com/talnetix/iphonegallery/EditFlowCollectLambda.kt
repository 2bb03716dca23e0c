/*
 * Collects the edit view model's load state into a tag-0 EditStateCollector, which drives the
 * image-load UI.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.EditActivity

class EditFlowCollectLambda(val activity: EditActivity) {
    suspend fun collectState() {
        activity.getEditViewModel().loadState.collect(
            EditStateCollector(activity, 0)
        )
    }
}
