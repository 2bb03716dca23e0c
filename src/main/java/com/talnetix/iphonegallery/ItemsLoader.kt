package com.talnetix.iphonegallery

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class ItemsLoader(private val owner: MediaCopyViewModel) {

    private var items: List<Any> = listOf();

    suspend fun load() {
        items = owner.repository.getPhotos();
        owner.uiState.value = ListResult(items);
        // A separate copy, so emitItems can group it without touching the published list.
        val mutableItems = items.toMutableList();
        owner.progressState.value = EmptyListStateValue;
        // load returns without waiting for emitItems.
        owner.viewModelScope.launch {
            emitItems(owner, mutableItems);
        };
    }
}
