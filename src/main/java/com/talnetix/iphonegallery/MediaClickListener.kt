package com.talnetix.iphonegallery

import android.app.Activity

/**
 * Listener of the language list's rows: it carries the screen whose chosen language a tapped row
 * sets.
 */
class MediaClickListener(@JvmField val activity: Activity)
