/*
 * Builds a new FilterResult from a copy of the source's map and runs the suspend block on that
 * copy, so the block's edits never reach mapSource.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.talnetix.iphonegallery

import androidx.datastore.preferences.core.MutablePreferences as FilterResult
import androidx.datastore.preferences.core.Preferences as KeyedValueSource

 class MapCopyLambda(private val block: suspend FilterResult.() -> Unit) {
    suspend operator fun invoke(mapSource: KeyedValueSource): FilterResult {
        val result = FilterResult(mapSource.asMap().toMutableMap(), false)
        result.block()
        return result
    }
}
