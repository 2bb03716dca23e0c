/*
 * Bundles a context, nullable name, callback and enabled flag as read-only properties.
 */
package com.talnetix.iphonegallery

import android.content.Context

class DatabaseConfiguration2(
    val context: Context,
    val name: String?,
    val callback: DatabaseCallback,
    val enabled: Boolean
)
