package com.talnetix.iphonegallery

/**
 * Intent extra keys of the secure folder screens. KEY_TITLE is the folder path the album list
 * sends, KEY_POSITION and KEY_PATH the tapped item's index and file the detail screen reads, and
 * KEY_LIST the parcelled item list, under the key the other media previews use.
 */
const val KEY_TITLE = "folderPath"
const val KEY_POSITION = "selectedMediaItemPosition"
const val KEY_PATH = "source_file"
const val KEY_LIST = "MEDIA_LIST"
