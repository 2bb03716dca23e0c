package com.talnetix.iphonegallery

import android.net.Uri
import android.os.Bundle

/**
 * Builds a received-content payload: link URI, flags and extras are set on it, then build wraps the
 * result.
 */
interface ContentInfoBuilder {
    fun setLinkUri(uri: Uri?)
    fun setFlags(i: Int)
    fun setExtras(extras: Bundle?)
    fun build(): ContentInfoWrapper
}
