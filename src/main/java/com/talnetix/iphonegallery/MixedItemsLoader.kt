/*
 * Builds MediaItems of both images and videos from a cursor read by fixed column positions: 0 id,
 * 1 path, 2 modified, 3 taken, 4 added, 5 width, 6 height, 7 size, 8 MIME type, 9 duration. The
 * caller's projection must follow this order exactly. Unlike the image and video loaders, it does
 * not close the cursor, check that files exist, or drop zero-size items.
 */
package com.talnetix.iphonegallery

import android.content.ContentUris
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import com.talnetix.iphonegallery.model.MediaItem
import java.io.File

class MixedItemsLoader(
    private val loader: MediaRepository2,
    private val cursor: Cursor
) {
    suspend fun load() : List<MediaItem> {
        val mediaItems = mutableListOf<MediaItem>()
        val favoritePaths = loader.favoritesDao.getValidFavoritePaths()

        while (cursor.moveToNext()) {
            // All reads are by position, so any reordering of the projection silently shifts
            // values into the wrong fields.
            val mediaId = cursor.getLong(0)
            val path = cursor.getString(1)
            val file = File(path)

            // If reading column 9 throws, for example because the projection has only nine
            // columns, the duration falls back to 0.
            val duration: Long = try {
                cursor.getLong(9)
            } catch (e: Exception) {
                0L
            }

            val isFavorite = favoritePaths.contains(path)
            val mimeType = cursor.getString(8)
            // Any MIME type containing "image", such as "image/png", is treated as an image; every
            // other value, including an empty one, is treated as a video.
            val mediaContentUri: Uri = if (mimeType.contains("image")) {
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            } else {
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            }

            val mediaType: MediaType =
                if (mimeType.contains("image")) MediaType.IMAGE else MediaType.VIDEO

            // The legacy EXTERNAL_CONTENT_URI constants are used here on every Android version.
            val contentUri = ContentUris.withAppendedId(mediaContentUri, mediaId)
            // The parent is passed on as returned and may be null for a path without a directory.
            val folderPath = file.parent
            val fileName = file.name
            val dateModified = cursor.getLong(2)
            val dateTaken = cursor.getLong(3)
            val dateAdded = cursor.getLong(4)
            val width = cursor.getInt(5)
            val height = cursor.getInt(6)
            val size = cursor.getLong(7)

            mediaItems.add(
                MediaItem(
                    mediaStoreId = mediaId,
                    uri = contentUri,
                    path = path,
                    parentPath = folderPath,
                    name = fileName,
                    dateModified = dateModified,
                    dateTaken = dateTaken,
                    dateAdded = dateAdded,
                    mediaType = mediaType,
                    width = width,
                    height = height,
                    size = size,
                    mimeType = mimeType,
                    videoDuration = duration,
                    isFavorite = isFavorite
                )
            )
        }

        // The cursor is left open, so closing it is up to the caller.
        return mediaItems
    }
}
