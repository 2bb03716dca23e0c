package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderActivity

class SecureFolderStateLambda(private val activity: SecureFolderActivity) {
    /**
     * Only the idle and success states change the views; any other state leaves them as they are.
     */
    suspend operator fun invoke(state: Result3) {
        when (state) {
            InitialSaveState -> {
                ViewUtils2.hide(activity.getBinding().progressBar)
            }

            is SuccessResult4 -> {
                ViewUtils2.show(activity.getBinding().progressBar)
                if (state.data.isNotEmpty()) {
                    ViewUtils2.show(activity.getBinding().rlNoData)
                    activity.adapter?.setAlbums(state.data)
                } else {
                    ViewUtils2.hide(activity.getBinding().rlNoData)
                    // An empty sorted map clears the albums the adapter showed before.
                    activity.adapter?.setAlbums(sortedMapOf())
                }
            }
        }
    }
}
