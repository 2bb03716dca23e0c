package com.talnetix.iphonegallery

/**
 * What the photos grid shows: [EmptyListStateValue] while the photos are being read, then
 * [ItemsState] with them.
 */
sealed interface PhotoListState
