package com.talnetix.iphonegallery

/**
 * The load has started and has no result yet: the same state as [LoadingEvent].
 */
typealias StartLoadRequest = LoadingEvent
