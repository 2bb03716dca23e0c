package com.talnetix.iphonegallery

data class ItemsState(
    val data: List<MedialItem>,
) : PhotoListState {
    /**
     * Printed as "Success" to match the log form of ListResult.
     */
    override fun toString(): String = "Success(data=$data)"
}
