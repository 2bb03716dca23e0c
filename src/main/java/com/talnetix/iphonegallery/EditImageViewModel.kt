package com.talnetix.iphonegallery

import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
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
}
