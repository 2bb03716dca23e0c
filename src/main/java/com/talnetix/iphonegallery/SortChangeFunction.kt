/*
 * Two-argument callback that the albums fragment uses to apply a chosen sort or to finish a
 * delete.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.model.FolderItem

/**
 * caseIndex 0 applies a new sort. Any other value is the (success, paths) result of a delete
 * and finishes it through DeleteDoneLambda.
 */
class SortChangeFunction(val owner: AlbumsFragment, val caseIndex: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val sortType = p1 as SortField
                val order = p2 as SortOrder
                this.owner.sortType = sortType
                this.owner.sortOrder = order
                // The field and order are saved by enum name, so any later read must map these
                // same names back to the enum constants.
                PreferenceStore.putString(this.owner.mActivity, "sortType62161", sortType.name)
                PreferenceStore.putString(this.owner.mActivity, "sortOrder362623", order.name)
                // The recycler view is rebuilt before the folders are re-sorted. The sorted copy
                // then replaces folderItems before it is handed to the adapter's differ.
                this.owner.setupRecyclerView()
                this.owner.folderItems = GalleryUtils.sortFolderItems(this.owner.folderItems, sortType, order).toMutableList() as MutableList<FolderItem>
                this.owner.albumsAdapter.differ.submitList(this.owner.folderItems as List<Any>)
                return Unit
            }
            else -> {
                val isFavourite = p1 as Boolean
                val items = p2 as List<*>
                ScopeLauncher.launch(CoroutineScopeFactory.create(MainDispatcherProvider.mainDispatcher), null, null, WorkCoroutine(DeleteDoneLambda(isFavourite, this.owner)::invoke, null), 3)
                return Unit
            }
        }
    }
}
