package com.talnetix.iphonegallery

/**
 * State of the hidden albums scan: [InitialSaveState] until the scan publishes, then
 * SuccessResult4 with the albums.
 */
sealed interface Result3
