package com.talnetix.iphonegallery

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * Base of the list adapters whose rows come from [differ]: a submitted list is diffed off the main
 * thread with the given callback and the changed rows are then notified. The callback may compare
 * any supertype of T, such as the shared [ItemDiffCallback] that works on Any.
 */
abstract class DiffListAdapter<T>(diffCallback: DiffUtil.ItemCallback<in T>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A callback for a supertype of T can compare every T, so using it as a callback for T is safe.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val differ: AsyncListDiffer<T> = AsyncListDiffer(this, diffCallback as DiffUtil.ItemCallback<T>)

    override fun getItemCount(): Int = differ.currentList.size

    /**
     * Replaces the shown list. Pass a new list object each time: submitting the list already shown
     * is ignored, even if its contents changed.
     */
    fun submitList(list: List<T>?) {
        differ.submitList(list)
    }
}
