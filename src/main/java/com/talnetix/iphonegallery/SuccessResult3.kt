/*
 * Wraps a loaded list as a MediaLoadState and prints it as Success(data=...).
 */
package com.talnetix.iphonegallery

data class SuccessResult3(val data: List<*>) : MediaLoadState {
    override fun toString() = "Success(data=$data)"
}
