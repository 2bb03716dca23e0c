/*
 * Supplies a ViewModel chosen by the repository it was constructed with: an ItemClickListener3
 * yields RepositoryViewModel3, and a PlaylistManager yields StatusViewModel.
 */
package com.talnetix.iphonegallery

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

@Suppress("UNCHECKED_CAST")
class RepositoryViewModelFactory : ViewModelProvider.Factory {

    private val repository: Any
    private val type: Int

    constructor(repository: ItemClickListener3) {
        this.repository = repository
        this.type = 0
    }

    constructor(repository: PlaylistManager) {
        this.repository = repository
        this.type = 1
    }

    // The view model built depends on which repository the factory was given
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not consulted; type, set by the constructor used, picks the model, and the
        // unchecked cast assumes the caller requested that class.
        return when (type) {
            0 -> RepositoryViewModel3(repository as ItemClickListener3) as T
            else -> StatusViewModel(repository as PlaylistManager) as T
        }
    }
}
