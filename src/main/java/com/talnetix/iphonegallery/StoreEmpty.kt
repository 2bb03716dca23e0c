package com.talnetix.iphonegallery

/**
 * The state of a [StateStore] that holds nothing yet.
 */
interface StoreEmpty
