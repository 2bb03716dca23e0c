package com.talnetix.iphonegallery

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs what the main looper holds now. */
fun settle() = shadowOf(Looper.getMainLooper()).idle()

/** Runs the main looper until [condition] holds, for up to 30 s of real time (background work
 * included; a busy machine is slow). */
fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 30_000
    while (System.currentTimeMillis() < end) {
        settle()
        if (condition()) return
        Thread.sleep(50)
    }
    settle()
    check(condition()) { "condition not reached in 30 s" }
}
