package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderActivity

internal fun SecureFolderActivity.secureFolderLoadLambda4(stateValue: ListState) {
    if (stateValue == LoadingState) {
        // While loading, only the inner spinner changes.
        ViewUtils2.show(binding.progressBarInner)
    } else if (stateValue is ListResult) {
        ViewUtils2.hide(binding.progressBarInner)
        val items = stateValue.items
        if (items.isNotEmpty()) {
            ViewUtils2.hide(binding.rlNoDataInner)
            gridList = items.toMutableList()
            // A null gridAdapter skips the update. gridList is replaced only for non-empty
            // results.
            gridAdapter?.submitList(gridList)
        } else {
            ViewUtils2.show(binding.rlNoDataInner)
            gridAdapter?.submitList(emptyList())
        }
    } else {
        throw NoWhenBranchMatchedException()
    }
}
