package com.talnetix.iphonegallery

/**
 * The result a worker returned.
 */
interface WorkResult
