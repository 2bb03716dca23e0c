package com.talnetix.iphonegallery

/**
 * The entered code was stored or matched; the dots take [color].
 */
data class SuccessState(val color: Int) : PasscodeState()
