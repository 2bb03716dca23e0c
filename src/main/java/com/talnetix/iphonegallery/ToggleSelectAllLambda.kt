/*
 * Toggles select-all for the albums fragment's folders: an empty or partial selection becomes
 * every folder, and a full one is cleared. Each branch keeps the items' isSelected flags,
 * selectedItems, the tick icon, the counter and the adapter in step.
 */
package com.talnetix.iphonegallery

import android.widget.ImageView

class ToggleSelectAllLambda(val fragment: AlbumsFragment) {
    operator fun invoke() {
        if (fragment.selectedItems.isEmpty()) {
            fragment.selectedItems.clear()
            for (item in fragment.folderItems) {
                item.isSelected = true
            }
            fragment.selectedItems.addAll(fragment.folderItems)
            (fragment._binding.ivSelectAll as ImageView).setImageResource(R.drawable.ic_double_tick_selected)
            fragment.updateSelectionCounter()
            fragment.albumsAdapter.notifyDataSetChanged()
        } else if (fragment.selectedItems.size == fragment.folderItems.size) {
            fragment.selectedItems.clear()
            for (item2 in fragment.folderItems) {
                item2.isSelected = false
            }
            (fragment._binding.ivSelectAll as ImageView).setImageResource(R.drawable.ic_double_tick_normal)
            fragment.updateSelectionCounter()
            fragment.albumsAdapter.notifyDataSetChanged()
        } else {
            // Clearing first keeps folders that are already selected from being added twice.
            fragment.selectedItems.clear()
            for (item3 in fragment.folderItems) {
                item3.isSelected = true
            }
            fragment.selectedItems.addAll(fragment.folderItems)
            (fragment._binding.ivSelectAll as ImageView).setImageResource(R.drawable.ic_double_tick_selected)
            fragment.updateSelectionCounter()
            fragment.albumsAdapter.notifyDataSetChanged()
        }
    }
}
