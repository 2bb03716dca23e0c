package com.talnetix.iphonegallery

import android.app.Activity
import android.content.res.Configuration
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log
import java.lang.reflect.Field
import java.lang.reflect.Method

/**
 * The framework members an activity is recreated through before API 28, found by reflection as
 * androidx.core's ActivityRecreator finds them (it keeps them private). A member that cannot be
 * found is null, and the caller then recreates the plain way.
 */
object ActivityRecreateCompat {
    private const val LOG_TAG = "ActivityRecreator"

    @JvmField
    val handler = Handler(Looper.getMainLooper())

    private val activityThreadClass: Class<*>? =
        try {
            Class.forName("android.app.ActivityThread")
        } catch (t: Throwable) {
            null
        }

    /** Activity.mMainThread; reading it fails when the field is missing. */
    val threadField: Field
        get() = Activity::class.java.getDeclaredField("mMainThread").apply { isAccessible = true }

    /** Activity.mToken; reading it fails when the field is missing. */
    val tokenField: Field
        get() = Activity::class.java.getDeclaredField("mToken").apply { isAccessible = true }

    /** ActivityThread.performStopActivity(IBinder, boolean, String). */
    @JvmField
    val hook: Method? = findMethod(
        "performStopActivity", IBinder::class.java, Boolean::class.javaPrimitiveType!!, String::class.java
    )

    /** ActivityThread.performStopActivity(IBinder, boolean), the older form. */
    @JvmField
    val fallbackHook: Method? = findMethod(
        "performStopActivity", IBinder::class.java, Boolean::class.javaPrimitiveType!!
    )

    /** ActivityThread.requestRelaunchActivity, needed on API 26 and 27 only. */
    @JvmField
    val method: Method? =
        if (Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27) {
            findMethod(
                "requestRelaunchActivity",
                IBinder::class.java,
                List::class.java,
                List::class.java,
                Int::class.javaPrimitiveType!!,
                Boolean::class.javaPrimitiveType!!,
                Configuration::class.java,
                Configuration::class.java,
                Boolean::class.javaPrimitiveType!!,
                Boolean::class.javaPrimitiveType!!
            )
        } else {
            null
        }

    private fun findMethod(name: String, vararg parameterTypes: Class<*>): Method? {
        val threadClass = activityThreadClass ?: return null
        return try {
            threadClass.getDeclaredMethod(name, *parameterTypes).apply { isAccessible = true }
        } catch (t: Throwable) {
            null
        }
    }

    /**
     * Stops the activity with [token] at once on the main thread, so a recreation paused without a
     * stop still gets its onStop. False when [activity] is no longer the one being recreated.
     */
    fun queueOnStopIfNecessary(token: Any?, hashCode: Int, activity: Activity): Boolean {
        try {
            val activityToken = tokenField.get(activity)
            if (activityToken !== token || activity.hashCode() != hashCode) {
                return false
            }
            val activityThread = threadField.get(activity)
            handler.postAtFrontOfQueue {
                try {
                    if (hook != null) {
                        hook.invoke(activityThread, activityToken, false, "AppCompat recreation")
                    } else {
                        fallbackHook!!.invoke(activityThread, activityToken, false)
                    }
                } catch (e: RuntimeException) {
                    // The framework's own stop failure is passed on; anything else is logged.
                    if (e.javaClass == RuntimeException::class.java && e.message?.startsWith("Unable to stop") == true) {
                        throw e
                    }
                } catch (t: Throwable) {
                    Log.e(LOG_TAG, "Exception while invoking performStopActivity", t)
                }
            }
            return true
        } catch (t: Throwable) {
            Log.e(LOG_TAG, "Exception while fetching field values", t)
            return false
        }
    }
}
