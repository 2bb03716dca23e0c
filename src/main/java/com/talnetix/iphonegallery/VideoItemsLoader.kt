/*
 * Converts each row of a video cursor into a MediaItem with its duration, marking favorites by
 * matching the row's path against the paths from favoritesDao. Columns are looked up with
 * getColumnIndexOrThrow, so a projection missing any of them ends the whole load with an exception
 * rather than skipping the row. Rows whose file does not exist are skipped, and items with size 0
 * are dropped before returning. The cursor is closed when the loop ends.
 */
package com.talnetix.iphonegallery

import android.content.ContentUris
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import com.talnetix.iphonegallery.model.MediaItem
import java.io.File

class VideoItemsLoader(
    private val loader: MediaRepository2,
    private val cursor: Cursor
) {

    suspend fun load() : List<MediaItem> {
        val mediaItems = mutableListOf<MediaItem>()
        // The favorite set is read once, and each row is then checked by exact path match.
        val favoritePaths = loader.favoritesDao.getValidFavoritePaths()

        // use closes the cursor on normal exit and also when a missing column throws.
        cursor.use { c ->
            // Iterate over videos
            while (c.moveToNext()) {
                // A missing _ID column throws on the first row, and no items are returned.
                val id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Video.Media._ID))
                // Both branches append the row id to the external video collection URI.
                val uri: Uri = if (AppFlags.isAndroid10OrLater()) {
                    ContentUris.withAppendedId(
                        MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL),
                        id
                    )
                } else {
                    ContentUris.withAppendedId(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        id
                    )
                }

                val path = c.getString(c.getColumnIndexOrThrow(MediaStore.Video.Media.DATA))
                val file = File(path)
                // Only rows whose file is present on disk are turned into items.
                if (file.exists()) {
                    val isFavorite = favoritePaths.contains(path)
                    // The parent is kept as returned, so it may be null.
                    val folderPath = file.parent
                    val fileName = file.name
                    val dateModified =
                        c.getLong(c.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED))
                    val dateTaken =
                        c.getLong(c.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_TAKEN))
                    val dateAdded =
                        c.getLong(c.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED))
                    val width =
                        c.getInt(c.getColumnIndexOrThrow(MediaStore.Video.Media.WIDTH))
                    val height =
                        c.getInt(c.getColumnIndexOrThrow(MediaStore.Video.Media.HEIGHT))
                    val size =
                        c.getLong(c.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE))
                    val mimeType =
                        c.getString(c.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE))
                    // The DURATION value is copied through unchanged into videoDuration.
                    val duration =
                        c.getLong(c.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION))

                    mediaItems.add(
                        MediaItem(
                            mediaStoreId = id,
                            uri = uri,
                            path = path,
                            parentPath = folderPath,
                            name = fileName,
                            dateModified = dateModified,
                            dateTaken = dateTaken,
                            dateAdded = dateAdded,
                            mediaType = MediaType.VIDEO,
                            width = width,
                            height = height,
                            size = size,
                            mimeType = mimeType,
                            videoDuration = duration,
                            isFavorite = isFavorite
                        )
                    )
                }
            }
        }
        // Items with a stored size of 0 are removed, for example an entry whose SIZE column holds
        // 0.
        return mediaItems.filter { it.size != 0L }
    }
}
