package com.talnetix.iphonegallery

import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class EditImageViewModel(
    val editImageRepository: EditImageRepositoryImpl,
) : ViewModel() {
    val loadState = MutableStateFlow<Any>(LoadingEvent())

    val filterState = MutableStateFlow<Any>(LoadingEvent())

    /**
     * Being a StateFlow, new collectors get the latest save state at once.
     */
    val saveResult = MutableStateFlow<Any>(LoadingEvent())

    val shareState = MutableStateFlow<Any>(LoadingEvent())

    init {
        MutableStateFlow<Any>(LoadingEvent())
    }

    fun saveFilteredImage(
        filteredBitmap: Bitmap,
        uri: Uri,
    ) {
        val job = SaveImageWork(this, filteredBitmap, uri)
        // Each call launches in its own new IO scope, which nothing here cancels.
        CoroutineScope(Dispatchers.IO).launch { job.run() }
    }

    /**
     * Builds the filter previews from a copy of [bitmap] 150 pixels wide, reporting progress and
     * the result through filterState.
     */
    suspend fun scaleFilterBitmap(bitmap: Bitmap) {
        ScaleBitmapLambda(this, bitmap).invoke()
    }

    /** Runs [block] in this view model's scope on the IO dispatcher, like the other image work. */
    fun launch(block: suspend () -> Unit): Job = viewModelScope.launch(Dispatchers.IO) { block() }
}
