package com.talnetix.iphonegallery

import android.content.ClipData
import android.view.ContentInfo

/**
 * Read side of a received-content payload: the platform ContentInfo it wraps and the clip, source
 * and flags read from it.
 */
interface ContentInfoSource {
    fun getWrapped(): ContentInfo
    fun getClip(): ClipData
    fun getSource(): Int
    fun getFlags(): Int

    /** The platform object handed to View.performReceiveContent. */
    fun toContentInfo(): ContentInfo = getWrapped()
}
