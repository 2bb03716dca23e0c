/*
 * Holds a nullable load result, starting empty, and hands each bitmap save to a BitmapSaveJob that
 * runs in a coroutine scope tied to this view model.
 */
package com.talnetix.iphonegallery

import android.graphics.Bitmap
import androidx.lifecycle.ViewModel

class BitmapSaveViewModel(val repository: MediaRepository3) :
    ViewModel() {


    val imageBitmapState = StateFlowFactory.create<LoadResult?>(null)


    fun saveBitmap(imageBitmap:Bitmap,createCopy:Boolean,keepOriginal:Boolean) {
        val work = BitmapSaveJob(this,imageBitmap,createCopy,keepOriginal)
        // The job gets this view model itself, not just the repository.
        CoroutineLauncher.launch(CoroutineLauncher.scopeOf(this),null,null,{ with(work) { execute() } },3)
    }

}
