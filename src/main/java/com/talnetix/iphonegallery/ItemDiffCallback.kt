/*
 * Compares list items for DiffUtil, using the type code to pick which model class both items are
 * cast to and which fields decide sameness. areItemsTheSame uses equals on the cast objects, while
 * areContentsTheSame compares one identifying field, or hash codes for codes 8, 10 and 11. A code
 * outside 0..11 is handled as MediaItem. An item whose runtime class differs from the one its code
 * expects makes the cast throw ClassCastException.
 */
package com.talnetix.iphonegallery

import androidx.recyclerview.widget.DiffUtil
import com.talnetix.iphonegallery.model.FolderItem
import com.talnetix.iphonegallery.model.ImageAspectRatio
import com.talnetix.iphonegallery.model.ImageFilter
import com.talnetix.iphonegallery.model.Language
import com.talnetix.iphonegallery.model.MediaItem
import com.talnetix.iphonegallery.model.StatusItem

class ItemDiffCallback(
    private val type: Int
) : DiffUtil.ItemCallback<Any>() {
    /**
     * Codes 8 and 11 skip the cast, so they accept items of any class and rest on that class's own
     * equals.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any) = when(type){
        0 -> (oldItem as MediaItem) == (newItem as MediaItem)
        1-> (oldItem as FolderItem) == (newItem as FolderItem)
        2-> (oldItem as ImageAspectRatio) == (newItem as ImageAspectRatio)
        3-> (oldItem as MediaItem) == (newItem as MediaItem)
        4-> (oldItem as MediaItem) == (newItem as MediaItem)
        5-> (oldItem as MediaItem) == (newItem as MediaItem)
        6-> (oldItem as ImageFilter) == (newItem as ImageFilter)
        7-> (oldItem as Language) == (newItem as Language)
        8-> oldItem == newItem
        9 -> (oldItem as MediaItem) == (newItem as MediaItem)
        10 -> (oldItem as StatusItem) == (newItem as StatusItem)
        11  -> oldItem == newItem
        else -> (oldItem as MediaItem) == (newItem as MediaItem)
    }

    /**
     * Codes 0, 3 and unknown codes match MediaItems on mediaStoreId, while 4, 5 and 9 match on
     * path, so two items with the same id but different paths count as unchanged only in the first
     * group.
     */
    override fun areContentsTheSame(oldItem: Any, newItem: Any) = when(type){
        0 -> (oldItem as MediaItem).mediaStoreId == (newItem as MediaItem).mediaStoreId
        1-> (oldItem as FolderItem).folderPath == (newItem as FolderItem).folderPath
     2-> (oldItem as ImageAspectRatio).ratioName == (newItem as ImageAspectRatio).ratioName
        3-> (oldItem as MediaItem).mediaStoreId == (newItem as MediaItem).mediaStoreId
        4-> (oldItem as MediaItem).path == (newItem as MediaItem).path
        5-> (oldItem as MediaItem).path == (newItem as MediaItem).path
        6-> (oldItem as ImageFilter).name == (newItem as ImageFilter).name
        7-> (oldItem as Language).languageCode == (newItem as Language).languageCode
        // Equal hash codes count as equal contents; for a class using the default identity hash,
        // only the same instance matches.
        8-> oldItem.hashCode() == newItem.hashCode()
        9 -> (oldItem as MediaItem).path == (newItem as MediaItem).path
        10 -> (oldItem as StatusItem).hashCode() == (newItem as StatusItem).hashCode()
        11  -> oldItem.hashCode() == newItem.hashCode()
        else -> (oldItem as MediaItem).mediaStoreId == (newItem as MediaItem).mediaStoreId
    }
}
