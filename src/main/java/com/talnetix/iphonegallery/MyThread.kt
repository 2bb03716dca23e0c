package com.talnetix.iphonegallery

/**
 * Names the thread that reads it: each read gives the calling thread's current name.
 */
object MyThread {
    val name: String
        get() = Thread.currentThread().name
}
