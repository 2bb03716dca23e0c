/*
 * Holds a loaded media list and prints it as Success(data=...).
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.model.MediaItem

data class SuccessResult2(val data: List<MediaItem>) : LoadResult {
    override fun toString(): String = "Success(data=$data)"
}
