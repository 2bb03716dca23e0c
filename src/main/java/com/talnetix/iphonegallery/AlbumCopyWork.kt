/*
 * Toggles select-all for the album screen: when every item is already selected it clears the
 * selection, otherwise it selects everything. Each branch updates the isSelected flags on the
 * shared mediaItems list, the activity's selectedItems, the select-all icon and the selection UI,
 * then redraws the whole adapter.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.AlbumMediaItemActivity

fun AlbumCopyWork(activity: AlbumMediaItemActivity)
{
    if (activity.selectedItems.isNotEmpty())
        {
            // Only counts are compared, so a selection the same size as the list is treated as all
            // selected; for example 5 of 5 clears, while 3 of 5 selects all.
            if (activity.selectedItems.size == AlbumMediaItemActivity.mediaItems.size)
            {
                activity.selectedItems.clear()

                for (mediaItem in AlbumMediaItemActivity.mediaItems)
                    {
                        mediaItem.isSelected = false
                    }

                activity.binding.value.ivSelectAll.setImageResource(R.drawable.ic_double_tick_normal)
                activity.updateSelectionUi()
                activity.mediaAdapter?.notifyDataSetChanged()
            }
            else
            {
                // Clearing before addAll keeps each item in selectedItems only once.
                activity.selectedItems.clear()

                for (mediaItem in AlbumMediaItemActivity.mediaItems)
                    {
                        mediaItem.isSelected = true
                    }
                activity.selectedItems.addAll(AlbumMediaItemActivity.mediaItems)
                activity.binding.value.ivSelectAll.setImageResource(R.drawable.ic_double_tick_selected)
                activity.updateSelectionUi()

                activity.mediaAdapter?.notifyDataSetChanged()
            }
        }
        else
        {
            activity.selectedItems.clear()


            for (mediaItem in AlbumMediaItemActivity.mediaItems)
                {
                    mediaItem.isSelected = true
                }
            activity.selectedItems.addAll(AlbumMediaItemActivity.mediaItems)

            activity.binding.value.ivSelectAll.setImageResource(R.drawable.ic_double_tick_selected)
            activity.updateSelectionUi()

            activity.mediaAdapter?.notifyDataSetChanged()
        }
}
