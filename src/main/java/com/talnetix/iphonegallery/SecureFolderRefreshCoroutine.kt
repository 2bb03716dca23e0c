package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderItemActivity

/**
 * Delegates entirely to AppUtils.refreshSecureFolder for this activity.
 */
fun SecureFolderRefreshCoroutine(secureFolderItemActivity: SecureFolderItemActivity) {
    AppUtils.refreshSecureFolder(secureFolderItemActivity)
}
