package com.talnetix.iphonegallery

import android.app.Activity

/**
 * Screen-level actions shared by the fragments and the secure folder screens.
 */
object ActivityUtils {
    /**
     * Rebuilds the activity and its fragments through recreate, so everything on screen is
     * loaded again.
     */
    fun refreshActivity(activity: Activity) {
        activity.recreate()
    }
}
