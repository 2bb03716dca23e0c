/*
 * Wraps an activity call as a no-argument function: kind 1 calls OooO0OO, and every other kind
 * calls OooO0Oo.
 */
package com.talnetix.iphonegallery

class ActivityActionLambda(
    private val activity: androidx.activity.OooO00o_2,
    private val kind: Int
) : Function0<Unit> {

    override fun invoke() {
        when (kind) {
            0 -> activity.OooO0Oo();
            1 -> activity.OooO0OO();
            else -> activity.OooO0Oo();
        }
    }
}
