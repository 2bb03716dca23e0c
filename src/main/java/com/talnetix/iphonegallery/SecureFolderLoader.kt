/*
 * Starts the secure-folder activity's view-model loading flow from a suspend function.
 */
package com.talnetix.iphonegallery

import android.os.Handler
import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderActivity

class SecureFolderLoader(private val activity: SecureFolderActivity) {


    suspend fun load() {
        val handler: Handler = SecureFolderActivity.mainHandler
        with(activity) {
            with(viewModel) {
                // Resolves through the nested activity and viewModel receivers.
                startLoadingFlow()
            }
        }
    }


}
