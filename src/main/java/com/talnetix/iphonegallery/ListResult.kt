package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.model.MediaItem

// 结果类：成功时携带数据
data class ListResult(val data: List<*>) : ListState {
    /**
     * data read as media items, for the screens whose lists hold only those. The list is not
     * copied or checked, so a non-MediaItem entry fails only where it is used.
     */
    @Suppress("UNCHECKED_CAST")
    val items: List<MediaItem>
        get() = data as List<MediaItem>

    /**
     * Printed as "Success" to match the log form of ItemsState.
     */
    override fun toString(): String = "Success(data=$data)"
}
