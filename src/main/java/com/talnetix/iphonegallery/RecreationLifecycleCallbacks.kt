package com.talnetix.iphonegallery

import android.app.Application

/**
 * Activity callbacks registered while an activity is recreated; [currentlyRecreatingToken] holds
 * the token of the activity being recreated.
 */
interface RecreationLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    var currentlyRecreatingToken: Any?
}
