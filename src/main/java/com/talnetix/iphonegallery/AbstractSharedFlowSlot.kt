package com.talnetix.iphonegallery

/**
 * A collector's slot in an [AbstractSharedFlow]: [ContinuationHandler.canHandle] takes a free slot
 * for a new collector and [ContinuationHandler.createContinuations] frees it, returning the
 * continuations to resume.
 */
typealias AbstractSharedFlowSlot = ContinuationHandler
