package com.talnetix.iphonegallery

/**
 * What the albums grid shows: [MediaLoadingState] while the albums are being built, then
 * SuccessResult3 with them.
 */
sealed interface MediaLoadState
