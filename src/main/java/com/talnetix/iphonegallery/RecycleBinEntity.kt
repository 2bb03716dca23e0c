package com.talnetix.iphonegallery

/**
 * A recycle-bin record of a trashed file: its MediaStore id, file name, content uri, type label
 * and full path.
 */
data class RecycleBinEntity(
    val id: Long,
    val title: String,
    val uri: String,
    val type: String,
    val data: String
)
