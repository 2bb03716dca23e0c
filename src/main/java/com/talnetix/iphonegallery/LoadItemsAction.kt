/*
 * A suspend action that lists the media for query from the source's repository and replaces the
 * source's UI state with a ListResult wrapping them.
 */
package com.talnetix.iphonegallery

import kotlinx.coroutines.CoroutineScope

class LoadItemsAction(
    private val source: FileCopyRepository,
    private val query: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val loadedItems: List<Any?> = source.repository.listFolderMedia(query)
        val newResult = ListResult(loadedItems)
        source._uiState.value = newResult
    }
}
