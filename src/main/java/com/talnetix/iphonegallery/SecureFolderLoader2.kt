/*
 * Suspends while the secure folder activity's view model loads its albums.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderActivity

private class SecureFolderLoader2(private val activity: SecureFolderActivity) {
    suspend fun load() {
        activity.viewModel.loadAlbums()
    }
}
