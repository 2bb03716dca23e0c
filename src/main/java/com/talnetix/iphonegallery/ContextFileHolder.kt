/*
 * Holds an Android Context together with a DocumentFileItem.
 */
package com.talnetix.iphonegallery

import android.content.Context

class ContextFileHolder(
    val context: Context,
    val fileCompat: DocumentFileItem
)
