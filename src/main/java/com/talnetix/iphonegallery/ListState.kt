package com.talnetix.iphonegallery

/**
 * What a media list screen shows: [LoadingState] while the list is being read, then a
 * [ListResult] with the items. View models start their flows from LoadingState, and collectors
 * switch between the shimmer and the list on it.
 */
sealed interface ListState
