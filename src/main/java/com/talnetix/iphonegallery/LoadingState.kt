package com.talnetix.iphonegallery

/**
 * The list is being loaded. One shared instance, so collectors may compare with == as well as
 * test with is.
 */
object LoadingState : ListState {
    override fun toString(): String = "Loading"
}
