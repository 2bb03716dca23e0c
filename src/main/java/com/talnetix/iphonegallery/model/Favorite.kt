package com.talnetix.iphonegallery.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.talnetix.iphonegallery.MediaType

/**
 * A row of the favorites table. The columns, their order, types and nullability match the CREATE
 * TABLE in GalleryDatabase_Impl, so a change here needs a new schema version. The MediaStore id is
 * the key, so favoriting the same item again replaces its row; mediaType is stored by name.
 */
@Entity(tableName = "favorites")
data class Favorite(
    @PrimaryKey
    @ColumnInfo(name = "media_store_id")
    val mediaStoreId: Long,
    @ColumnInfo(name = "uri")
    val uri: String?,
    @ColumnInfo(name = "full_path")
    val fullPath: String,
    @ColumnInfo(name = "parent_path")
    val parentPath: String,
    @ColumnInfo(name = "filename")
    val filename: String,
    @ColumnInfo(name = "date_modified")
    val dateModified: Long,
    @ColumnInfo(name = "date_taken")
    val dateTaken: Long,
    @ColumnInfo(name = "date_added")
    val dateAdded: Long,
    @ColumnInfo(name = "type")
    val mediaType: MediaType,
    @ColumnInfo(name = "width")
    val width: Int,
    @ColumnInfo(name = "height")
    val height: Int,
    @ColumnInfo(name = "size")
    val size: Long,
    @ColumnInfo(name = "mime_type")
    val mimeType: String,
    @ColumnInfo(name = "video_duration")
    val videoDuration: Long,
    @ColumnInfo(name = "is_favorite")
    val isFavorite: Boolean
)
