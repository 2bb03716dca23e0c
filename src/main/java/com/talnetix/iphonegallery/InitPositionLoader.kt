package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity

class InitPositionLoader(private val activity: MediaViewPagerActivity) {
    suspend fun Load(){
        val mediaRepository = this.activity.mediaCopyCallback()
        // Search opens by media URI, so the repository resolves the position; otherwise the index
        // extra is used, defaulting to 0.
        if (!(this.activity.fromScreen == "searchActivity")) {
            this.activity.selectedPosition =
                this.activity.intent.getIntExtra("selectedMediaItemPosition", 0)
        } else {
            val stringExtra = this.activity.intent.getStringExtra("mediaUri")
            // A missing URI reaches the lookup as the string "null".
            this.activity.selectedPosition = mediaRepository.repository.getInitialPosition(stringExtra.toString())
        }
        // Loading starts only after selectedPosition is set.
        launch(scopeOf(mediaRepository), block = LoadMediaBlock(
            repository = mediaRepository,
            fromScreen = this.activity.fromScreen,
            folderPath = this.activity.folderPath
        ))
    }

}
