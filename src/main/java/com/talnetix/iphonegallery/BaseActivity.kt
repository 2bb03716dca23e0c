package com.talnetix.iphonegallery

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of every screen: an AppCompatActivity that the Hilt bases and BaseActivity2 build on.
 * The Hilt bases hand their injection listener to [registerActivityHelper] from their
 * constructors.
 */
abstract class BaseActivity : AppCompatActivity() {

    /**
     * The helper runs when the activity's context becomes available, which is during onCreate
     * before any subclass code there, so injected fields are set before the screen uses them.
     */
    fun registerActivityHelper(helper: ActivityHelper) {
        addOnContextAvailableListener(helper)
    }
}
