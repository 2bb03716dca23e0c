/*
 * A suspend function object that, when invoked, replaces the repository's items with the
 * fragment's selectedItems and ignores its completion argument.
 */
package com.talnetix.iphonegallery

import kotlin.coroutines.Continuation

class SelectedItemsUpdater(
    private val viewModel: VideoFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>? = null
) : suspend () -> Unit {

    override suspend operator fun invoke() {
        viewModel.viewModel.repository.items = viewModel.selectedItems
    }
}
