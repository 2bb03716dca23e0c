package com.talnetix.iphonegallery

import android.os.IBinder

/**
 * A remote controller, known by its binder.
 */
interface RemoteController {
    fun asBinder(): IBinder
}
