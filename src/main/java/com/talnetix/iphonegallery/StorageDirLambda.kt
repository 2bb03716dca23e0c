/*
 * Returns the context's cache directory; both caseIndex branches make the same getCacheDirectory
 * call.
 */
package com.talnetix.iphonegallery

import android.content.Context

import kotlin.jvm.internal.Lambda

class StorageDirLambda(
    private val context: Context,
    private val caseIndex: Int
) : Lambda<Any?>(0), () -> Any? {

    override fun invoke(): Any? = when (caseIndex) {
        0 -> context.getCacheDirectory()
        else -> context.getCacheDirectory()
    }
}
