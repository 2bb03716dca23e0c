/*
 * Applies a new sort choice to a PhotoGalleryFragment: stores the field and order on it, saves
 * both names to preferences, calls setupRecycler, then re-sorts the shared mediaItems and regroups
 * them by date into albums.
 */
package com.talnetix.iphonegallery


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

        // Nothing is submitted when adapter or differ is null.
        owner.adapter?.differ?.submitList(
            owner.albums
        )
    }
}
