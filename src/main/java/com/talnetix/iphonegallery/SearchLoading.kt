package com.talnetix.iphonegallery

/**
 * The search list is being read. One shared instance.
 */
object SearchLoading : Result2 {
    override fun toString(): String = "Loading"
}
