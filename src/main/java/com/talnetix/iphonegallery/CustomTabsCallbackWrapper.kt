package com.talnetix.iphonegallery

import android.os.Bundle

/**
 * Wraps the custom-tabs callback told when a message channel is ready.
 */
interface CustomTabsCallbackWrapper {
    val tabsCallback: TabsCallback

    /** Told when the message channel is ready. */
    interface TabsCallback {
        fun onMessageChannelReady(extras: Bundle?)
    }
}
