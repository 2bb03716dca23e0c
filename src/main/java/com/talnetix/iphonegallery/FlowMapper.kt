/*
 * Adapts values from an upstream flow for a downstream collector, choosing the conversion by the
 * integer mode fixed at construction. Mode 2 unwraps a DataStore state into its stored data, mode
 * 4 turns stored favorites into media items, and every other mode wraps the incoming list in a
 * ListResult. Each emit casts its input without checking, so the mode must match what the upstream
 * really sends or a ClassCastException is thrown. The file-level suppression is what lets this
 * code name DataStore's internal State types.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.talnetix.iphonegallery

import android.net.Uri
import androidx.datastore.core.Data
import androidx.datastore.core.Final
import androidx.datastore.core.ReadException
import androidx.datastore.core.State
import androidx.datastore.core.UnInitialized
import com.talnetix.iphonegallery.model.Favorite
import com.talnetix.iphonegallery.model.MediaItem
import kotlinx.coroutines.flow.FlowCollector

/**
 * Transforms each collected value depending on [mode] and passes the result to [downstream].
 */
class FlowMapper(
    private val downstream: FlowCollector<Any?>,
    private val mode: Int
) : FlowCollector<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (mode) {
            // DataStore state: unwrap the stored data, rethrow read failures
            2 -> {
                // Throws ClassCastException if mode 2 is paired with a flow that emits anything
                // other than a DataStore State.
                val state = value as State<*>
                // A read failure is rethrown to the collector instead of being emitted, and the
                // Final and UnInitialized states end in an IllegalStateException from error.
                val data = when (state) {
                    is ReadException<*> -> throw state.readException
                    is Data<*> -> state.value
                    is Final<*>, is UnInitialized -> error("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                }
                downstream.emit(data)
            }
            // Favorites become media items
            4 -> {
                // Only the List itself is checked here; a wrong element type fails later, when map
                // reads each element as a Favorite.
                val cast = value as List<Favorite>
                val mappedList = cast.map {
                    // The stored uri string is parsed into a Uri, a null uri stays null, and every
                    // other field is passed through by position.
                    MediaItem(
                        it.mediaStoreId,
                        it.uri?.let(Uri::parse),
                        it.fullPath,
                        it.parentPath,
                        it.filename,
                        it.dateModified,
                        it.dateTaken,
                        it.dateAdded,
                        it.mediaType,
                        it.width,
                        it.height,
                        it.size,
                        it.mimeType,
                        it.videoDuration,
                        it.isFavorite,
                    )
                }
                downstream.emit(mappedList)
            }
            // Any other list is wrapped before being passed on
            else -> downstream.emit(ListResult(value as List<*>))
        }
    }
}
