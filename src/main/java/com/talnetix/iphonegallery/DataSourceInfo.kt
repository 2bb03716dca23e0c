package com.talnetix.iphonegallery

/**
 * What a request returned: its id and any data cached for it.
 */
interface DataSourceInfo {
    fun requestId(): Any?
    fun cachedData(): Any?
}
