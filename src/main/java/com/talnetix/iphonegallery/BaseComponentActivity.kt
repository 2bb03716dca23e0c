package com.talnetix.iphonegallery

import androidx.lifecycle.Lifecycle

/** The activity base the androidx.activity lambdas run against: androidx.activity.ComponentActivity. */
typealias BaseComponentActivity = androidx.activity.ComponentActivity

/** The activity's lifecycle; ComponentActivity keeps it in its LifecycleRegistry. */
val BaseComponentActivity.lifecycleRegistry: Lifecycle
    get() = lifecycle
