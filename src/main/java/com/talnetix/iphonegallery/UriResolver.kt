package com.talnetix.iphonegallery

import android.net.Uri

/**
 * Resolves a Uri once it arrives; [isPending] is cleared first (DispatchRunnable kind 6).
 */
interface UriResolver {
    var isPending: Boolean
    fun resolve(uri: Uri)
}
