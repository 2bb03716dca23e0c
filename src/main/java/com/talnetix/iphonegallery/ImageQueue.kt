package com.talnetix.iphonegallery

/**
 * Queue of image requests that dispatches its work to a loader (DispatchRunnable kind 4).
 */
interface ImageQueue {
    fun dispatchLoader(loader: ImageLoader)
}
