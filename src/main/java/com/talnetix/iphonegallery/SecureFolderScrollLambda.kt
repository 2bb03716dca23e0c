/*
 * Rebuilds the secure folder pager at the current page, stepping back one page when that index is
 * no longer inside sharedMediaItems; for example, three items and page 3 give page 2.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderDetailActivity

class SecureFolderScrollLambda(
    val activity: SecureFolderDetailActivity
) {
    fun scrollToCurrentPage() {
        val currentPage = activity.currentPage
        val adjustedIndex = if (SecureFolderDetailActivity.sharedMediaItems.size > currentPage) currentPage else currentPage - 1
        activity.setupPager(adjustedIndex, SecureFolderDetailActivity.sharedMediaItems)
    }
}
