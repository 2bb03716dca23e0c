/*
 * Toggles select-all in PhotoGalleryFragment against the shared mediaItems list. If everything is
 * already selected, it clears the selection and every item's flag. Otherwise, including when
 * nothing is selected, it sets every flag and fills selectedItems with all items. Each path then
 * updates the select-all icon and the count, and refreshes the adapter.
 */
package com.talnetix.iphonegallery

class SelectAllToggleAction(
    private val host: PhotoGalleryFragment
) {

    fun toggle() {

        val fragment = host

        if (fragment.selectedItems.isNotEmpty()) {

            // Only sizes are compared. With 5 selected out of 5 items the selection clears, and
            // with 3 out of 5 everything becomes selected.
            if (fragment.selectedItems.size == PhotoGalleryFragment.mediaItems.size) {

                fragment.selectedItems.clear()

                for (item in PhotoGalleryFragment.mediaItems) {
                    item.isSelected = false
                }
                fragment._binding.ivSelectAll.setImageResource(R.drawable.ic_double_tick_normal)
                fragment.updateSelectionCount()
                fragment.adapter?.notifyDataSetChanged()

            } else {

                // Clearing before addAll keeps items that were already selected from appearing
                // twice.
                fragment.selectedItems.clear()
                for (item in PhotoGalleryFragment.mediaItems) {
                    item.isSelected = true
                }
                fragment.selectedItems.addAll(PhotoGalleryFragment.mediaItems)
                fragment._binding.ivSelectAll.setImageResource(R.drawable.ic_double_tick_selected)
                fragment.updateSelectionCount()
                // A full refresh is used because any row's selection flag may have changed.
                fragment.adapter?.notifyDataSetChanged()
            }
        } else {
            fragment.selectedItems.clear()

            for (item in PhotoGalleryFragment.mediaItems) {
                item.isSelected = true
            }

            fragment.selectedItems.addAll(PhotoGalleryFragment.mediaItems)
            fragment._binding.ivSelectAll.setImageResource(R.drawable.ic_double_tick_selected)
            fragment.updateSelectionCount()
            fragment.adapter?.notifyDataSetChanged()
        }
    }
}
