package com.talnetix.iphonegallery

/**
 * What was tapped on a status cell: the cell itself, its repost icon or its download icon.
 */
enum class StatusClickAction {
    STATUS_ITEM_CLICK,
    STATUS_REPOST_CLICK,
    STATUS_DOWNLOAD_CLICK
}
