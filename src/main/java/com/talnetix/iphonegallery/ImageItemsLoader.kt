/*
 * Converts each row of an image cursor into a MediaItem and returns the list, marking an item as
 * favorite when its path is among the paths from favoritesDao. A row is skipped if the cursor has
 * no _ID or DATA column, if its DATA value is null, or if no file exists at that path. The other
 * columns are read leniently: a missing column yields 0 or an empty string. Items whose size is 0
 * are dropped at the end, and the cursor is closed when load finishes, so each instance can be
 * loaded only once.
 */
package com.talnetix.iphonegallery

import android.content.ContentUris
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import com.talnetix.iphonegallery.model.MediaItem
import java.io.File

class ImageItemsLoader(
    private val loader: MediaRepository2,
    private val cursor: Cursor
) {
    suspend fun load(): List<MediaItem> {
        val mediaItems = mutableListOf<MediaItem>()
        // The favorite paths are fetched once before the loop, and each row is then checked by
        // exact string match on its path.
        val favoritePaths = loader.favoritesDao.getValidFavoritePaths()

        // use closes the cursor after the loop, even if a row throws.
        cursor.use { c ->
            // Iterate over images
            while (c.moveToNext()) {
                // The index is looked up on every row, so if the cursor has no _ID column, every
                // row is skipped and the result is empty.
                val idColumn = c.getColumnIndex(MediaStore.Images.Media._ID)
                if (idColumn == -1) continue

                val id = c.getLong(idColumn)
                // Both branches append the row id to the external images collection URI, so the
                // same id gives the same content path on either version.
                val uri: Uri = if (AppFlags.isAndroid10OrLater()) {
                    ContentUris.withAppendedId(
                        MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL),
                        id
                    )
                } else {
                    ContentUris.withAppendedId(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        id
                    )
                }

                val dataColumn = c.getColumnIndex(MediaStore.Images.Media.DATA)
                if (dataColumn == -1) {
                    continue
                }
                // A null DATA value skips the row, and the file must also exist on disk before
                // anything else is read.
                val path = c.getString(dataColumn) ?: continue
                val file = File(path)
                if (file.exists()) {
                    val isFavorite = favoritePaths.contains(path)
                    // A path with no parent directory, such as a bare "a.jpg", gets an empty
                    // folder path instead of null.
                    val folderPath = file.parent ?: ""
                    val fileName = file.name

                    // Safe retrieval of columns
                    fun getColumnLong(columnName: String): Long {
                        val index = c.getColumnIndex(columnName)
                        return if (index != -1) c.getLong(index) else 0L
                    }

                    fun getColumnInt(columnName: String): Int {
                        val index = c.getColumnIndex(columnName)
                        return if (index != -1) c.getInt(index) else 0
                    }

                    fun getColumnString(columnName: String): String {
                        val index = c.getColumnIndex(columnName)
                        // A null value in a column that does exist also becomes an empty string.
                        return if (index != -1) c.getString(index) ?: "" else ""
                    }

                    val dateModified = getColumnLong(MediaStore.Images.Media.DATE_MODIFIED)
                    val dateTaken = getColumnLong(MediaStore.Images.Media.DATE_TAKEN)
                    val dateAdded = getColumnLong(MediaStore.Images.Media.DATE_ADDED)
                    val width = getColumnInt(MediaStore.Images.Media.WIDTH)
                    val height = getColumnInt(MediaStore.Images.Media.HEIGHT)
                    // If SIZE is absent this defaults to 0, and the final filter then removes the
                    // item.
                    val size = getColumnLong(MediaStore.Images.Media.SIZE)
                    val mimeType = getColumnString(MediaStore.Images.Media.MIME_TYPE)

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
                            mediaType = MediaType.IMAGE,
                            width = width,
                            height = height,
                            size = size,
                            mimeType = mimeType,
                            videoDuration = 0, // Images don't have duration
                            isFavorite = isFavorite
                        )
                    )
                }
            }
        }
        // Every item with size 0 is removed, whether the stored size was 0 or the column was
        // missing.
        return mediaItems.filter { it.size != 0L }
    }
}
