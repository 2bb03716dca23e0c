package com.talnetix.iphonegallery

/**
 * An image loader a queue hands work to (DispatchRunnable kind 4).
 */
interface ImageLoader
