package com.talnetix.iphonegallery

import android.content.ContentUris
import android.database.Cursor
import android.database.MatrixCursor
import android.provider.MediaStore
import com.talnetix.iphonegallery.MediaRepository2.Companion.MEDIA_PROJECTION
import com.talnetix.iphonegallery.model.MediaItem
import java.io.File

/**
 * Reads the recycle bin: the images and videos the media store keeps as trashed. The media store
 * keeps a trash from Android 11 on; earlier versions get an empty cursor.
 */
object RecycleBinDataHelper {

    /**
     * Trashed images, then trashed videos, in [MEDIA_PROJECTION] columns. Needs the application
     * instance to be created.
     */
    suspend fun getRecycleData(): Cursor {
        if (!AppFlags.isAndroid11OrLater()) return MatrixCursor(MEDIA_PROJECTION)
        return MergedMediaCursorCoroutine(MainApplication.instance!!.contentResolver)()
    }
}

/**
 * Reads every row of a cursor in [MEDIA_PROJECTION] column order into a [MediaItem] and closes the
 * cursor. A MIME type containing "image" makes an image, any other a video; a missing duration
 * reads as 0.
 */
fun Cursor.toMediaItems(): List<MediaItem> = use { cursor ->
    val items = mutableListOf<MediaItem>()
    while (cursor.moveToNext()) {
        val id = cursor.getLong(0)
        val file = File(cursor.getString(1))
        val mimeType = cursor.getString(8) ?: ""
        val isImage = mimeType.contains("image")
        val collection = if (isImage) MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        else MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        items.add(
            MediaItem(
                mediaStoreId = id,
                uri = ContentUris.withAppendedId(collection, id),
                path = file.path,
                parentPath = file.parent ?: "",
                name = file.name,
                dateModified = cursor.getLong(2),
                dateTaken = cursor.getLong(3),
                dateAdded = cursor.getLong(4),
                mediaType = if (isImage) MediaType.IMAGE else MediaType.VIDEO,
                width = cursor.getInt(5),
                height = cursor.getInt(6),
                size = cursor.getLong(7),
                mimeType = mimeType,
                videoDuration = if (cursor.isNull(9)) 0L else cursor.getLong(9)
            )
        )
    }
    items
}
