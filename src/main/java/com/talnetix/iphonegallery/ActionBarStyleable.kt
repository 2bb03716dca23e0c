package com.talnetix.iphonegallery

/**
 * The attributes of an action bar style (appcompat's ActionBar styleable).
 */
object ActionBarStyleable {
    @JvmField
    val attrs: IntArray = R.styleable.ActionBar
}
