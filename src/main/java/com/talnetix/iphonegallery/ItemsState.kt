package com.talnetix.iphonegallery

data class ItemsState(
    val data: List<Any>,
) : PhotoListState {
    /**
     * The same list as data, under the name the photo screens read: media items with the date
     * headers grouped in between.
     */
    val items: List<Any>
        get() = data

    /**
     * Printed as "Success" to match the log form of ListResult.
     */
    override fun toString(): String = "Success(data=$data)"
}
