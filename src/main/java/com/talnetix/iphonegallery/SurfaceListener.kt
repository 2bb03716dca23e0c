package com.talnetix.iphonegallery

import android.view.Surface

/**
 * A listener whose player takes the new surface.
 */
interface SurfaceListener {
    val player: Player

    /** Attaches a surface. */
    interface Player {
        fun attachSurface(surface: Surface)
    }
}
