package com.talnetix.iphonegallery

/**
 * An owner whose scope is built from its own configuration; kind 10 of ScreenBindingFactory asks
 * it for that scope.
 */
interface ScopeOwner {
    val config: Any?

    fun getAndroidScope(config: Any?): Any?
}
