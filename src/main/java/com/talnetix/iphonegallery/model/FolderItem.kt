package com.talnetix.iphonegallery.model

/**
 * One album: a folder that holds media. size and the two dates are taken from the first item seen
 * in the folder; mediaList collects every item of the folder and its first entry is the
 * thumbnail. isSelected is screen state only.
 */
data class FolderItem(
    val folderPath: String?,
    val folderName: String?,
    val size: Long,
    val dateModified: Long,
    val dateTaken: Long
) {
    val mediaList: MutableList<MediaItem> = mutableListOf()
    var isSelected: Boolean = false
}
