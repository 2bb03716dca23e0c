package com.talnetix.iphonegallery

/**
 * Builds a ListHolder from 7 and null, whatever error is passed.
 */
class ErrorState(errorMessage: Throwable) : ListHolder(7, null)
