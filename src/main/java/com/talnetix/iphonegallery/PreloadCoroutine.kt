/*
 * Runs PreloadBlock for this fragment on the view model's dispatcher.
 */
package com.talnetix.iphonegallery

suspend fun PhotoGalleryFragment.preload() {
    val dispatcher = getViewModel().dispatcher
    CoroutineBuilders.withContext(dispatcher, PreloadBlock(this, null))
}
