/*
 * Wraps a list of files as a Result2, printed as Success(data=...).
 */
package com.talnetix.iphonegallery

import java.io.File

data class SuccessResult(val data: List<File>) : Result2 {
    override fun toString(): String = "Success(data=$data)"
}
