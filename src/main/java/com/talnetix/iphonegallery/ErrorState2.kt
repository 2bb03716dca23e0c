package com.talnetix.iphonegallery

/**
 * The second code did not match the first; the dots take [color] and blink.
 */
data class ErrorState2(val color: Int) : PasscodeState()
