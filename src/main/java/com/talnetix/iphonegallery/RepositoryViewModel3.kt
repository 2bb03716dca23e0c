package com.talnetix.iphonegallery

class RepositoryViewModel3(private val repository : ItemClickListener3) : CloseableViewModel() {

    private val mutableItems=EditedBitmapHolder()
    /**
     * This exposes the same instance as mutableItems, not a copy.
     */
    val items= mutableItems
}
