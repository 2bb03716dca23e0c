package com.talnetix.iphonegallery

/**
 * The state of a cancelled future.
 */
interface Cancelled
