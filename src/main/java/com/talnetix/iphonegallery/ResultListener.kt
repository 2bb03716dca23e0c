package com.talnetix.iphonegallery

/**
 * Marks an object handed along with a format change as its evaluation result.
 */
interface ResultListener
