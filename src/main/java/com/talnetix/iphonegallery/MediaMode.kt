package com.talnetix.iphonegallery

/**
 * Where the viewer's items come from. TRASH marks items shown from the recycle bin, whose cached
 * list must drop an item once it is restored or deleted.
 */
enum class MediaMode {
    TRASH
}
