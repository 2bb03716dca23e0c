package com.talnetix.iphonegallery

import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.functions.Function2

// Sort change handler
internal class SortChangeHandler(
    private val owner: PhotoGalleryFragment
) : Function2<SortField, SortOrder, Unit> {

    override fun invoke(
        sortBy: SortField,
        sortOrder: SortOrder
    ) {

        owner.sortBy = sortBy
        owner.sortOrder = sortOrder
        // Saved by enum name, so renaming a SortField or SortOrder constant changes what is read
        // back.
        PreferenceStore.putString(owner.mActivity, "sortTypePhotos9652", sortBy.name)
        PreferenceStore.putString(owner.mActivity, "sortOrderPhotos6321", sortOrder.name)

        owner.setupRecycler()

        // The shared list is re-sorted first, so the date grouping below keeps the new order.
        PhotoGalleryFragment.mediaItems =
            GalleryUtils.sortMediaItems(

                PhotoGalleryFragment.mediaItems,

                sortBy,

                sortOrder

            ).toMutableList()

        owner.albums =
            GalleryUtils.groupByDate(

                PhotoGalleryFragment.mediaItems

            )

        owner.adapter?.differ?.submitList(
            owner.albums
        )
    }
}

// Trash change handler
internal class TrashedToastLambda(
    private val owner: PhotoGalleryFragment,
) : Function2<Boolean, List<*>, Unit> {

    override fun invoke(showToast: Boolean, trashed: List<*>) {
        val work: suspend () -> Unit = {
            if (showToast) {
                Toast.makeText(owner.requireActivity(), "Moved to Trash Bin", Toast.LENGTH_SHORT).show()
            }
            owner.adapter?.differ?.submitList(owner.albums.toMutableList())
        }
        // Dispatchers.Main is used because both the Toast and submitList must run on the main
        // thread.
        CoroutineScope(Dispatchers.Main).launch { work() }
    }
}
