package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderItemActivity

/**
 * Delegates entirely to ActivityUtils.refreshActivity for this activity.
 */
fun SecureFolderRefreshCoroutine(secureFolderItemActivity: SecureFolderItemActivity) {
    ActivityUtils.refreshActivity(secureFolderItemActivity)
}
