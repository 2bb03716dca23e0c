package com.talnetix.iphonegallery

import androidx.lifecycle.ViewModel

class RepositoryViewModel3(private val repository : ItemClickListener3) : ViewModel() {

    private val mutableItems=EditedBitmapHolder()
    /**
     * This exposes the same instance as mutableItems, not a copy.
     */
    val items= mutableItems
}
