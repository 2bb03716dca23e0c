package com.talnetix.iphonegallery

import android.content.Context

/**
 * True on a screen whose smallest width is at least 600dp, the usual tablet size.
 */
fun Context.isTablet(): Boolean = resources.configuration.smallestScreenWidthDp >= 600
