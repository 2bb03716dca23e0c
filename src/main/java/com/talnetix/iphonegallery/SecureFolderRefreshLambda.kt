/*
 * Refreshes the secure folder pager from the shared item list after that list changes.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderDetailActivity

class SecureFolderRefreshLambda(private val latestActivity: SecureFolderDetailActivity) {
    operator fun invoke() {
        // With 3 items and currentPage 3, that page no longer exists, so page 2 is shown.
        val targetPosition = if (SecureFolderDetailActivity.sharedMediaItems.size > latestActivity.currentPage) latestActivity.currentPage else latestActivity.currentPage - 1
        // Refresh pager with updated list
        latestActivity.setupPager(targetPosition, SecureFolderDetailActivity.sharedMediaItems)
    }
}
