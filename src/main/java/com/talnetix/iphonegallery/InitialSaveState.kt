package com.talnetix.iphonegallery

/**
 * No hidden albums published yet. One shared instance.
 */
object InitialSaveState : Result3 {
    override fun toString(): String = "Idle"
}
