package com.talnetix.iphonegallery

import java.lang.reflect.Method

/**
 * The platform's stop-activity methods used when an activity is recreated; whichever exists on
 * this device is set, the other stays null.
 */
object ActivityRecreationHelper {
    @JvmField
    var performStopActivity3ParamsMethod: Method? = null

    @JvmField
    var performStopActivity2ParamsMethod: Method? = null
}
