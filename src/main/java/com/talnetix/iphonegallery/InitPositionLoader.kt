/*
 * Works out the position the media viewer should open at and stores it in pendingPosition. It then
 * launches LoadMediaBlock in the view model's scope with the screen of origin and the folder path.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity

class InitPositionLoader(private val activity: MediaViewPagerActivity) {
    suspend fun Load(){
        val mediaRepository = this.activity.viewModel
        // Screens other than search open at the passed index, which defaults to 0.
        if (!(this.activity.fromScreen == "searchActivity")) {
            this.activity.pendingPosition =
                this.activity.intent.getIntExtra("selectedMediaItemPosition", 0)
        } else {
            val stringExtra = this.activity.intent.getStringExtra("mediaUri")
            // If mediaUri is missing, toString turns it into the text "null" before the lookup.
            this.activity.pendingPosition = mediaRepository.repository.indexOfItem(stringExtra.toString())
        }
        // Loading starts only after pendingPosition is set.
        ColorUtils.launchIn(ColorUtils.scopeOf(mediaRepository), block = LoadMediaBlock(
            repository = mediaRepository,
            fromScreen = this.activity.fromScreen,
            folderPath = this.activity.folderPath
        ))
    }

}
