package com.talnetix.iphonegallery

import android.os.Bundle

/**
 * Result of a custom command: its code and extras.
 */
class CommandResult(@JvmField val resultCode: Int) {
    @JvmField
    val extras: Bundle = Bundle.EMPTY
}
