package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderItemActivity

class SecureFolderLoadLambda2(fragment: SecureFolderItemActivity) {
    private val activity = fragment

    suspend operator fun invoke() {
        val vm = activity.repository
        val labels: FileCopyRepository = vm
        val en = activity
        // folderPath is read when this runs, not when it is built; a null value throws here.
        labels.loadAndNotify(
            en.folderPath!!,
        )
    }
}
