/*
 * Reads images and videos from MediaStore and shapes them into a merged sorted list, per-directory
 * lists, folder groups and a list split into sections. queryImages and queryVideos follow one
 * pattern: choose the content URI by platform version, query with a fixed projection ordered by
 * DATE_MODIFIED descending, then hand the open cursor to a loader on the IO dispatcher, which
 * receives this repository as well. The other methods are built on those two queries. A query that
 * throws IllegalArgumentException or returns a null cursor gives an empty list.
 */
package com.talnetix.iphonegallery

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.MediaStore
import android.provider.MediaStore.Files.FileColumns
import android.provider.MediaStore.MediaColumns
import com.talnetix.iphonegallery.database.FavoritesDao
import com.talnetix.iphonegallery.model.FolderItem
import com.talnetix.iphonegallery.model.MediaItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class MediaRepository2(
    private val context: Context,
    val favoritesDao: FavoritesDao
) {

    companion object {
        /**
         * Columns read for video rows; the same set as IMAGE_PROJECTION plus DURATION.
         */
        private val VIDEO_PROJECTION = arrayOf(
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DATE_MODIFIED,
            MediaStore.Video.Media.DATE_TAKEN,
            MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.WIDTH,
            MediaStore.Video.Media.HEIGHT,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.MIME_TYPE,
            MediaStore.Video.Media.DURATION
        )

        private val IMAGE_PROJECTION = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DATE_MODIFIED,
            MediaStore.Images.Media.DATE_TAKEN,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.HEIGHT,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.MIME_TYPE
        )

        /**
         * Projection for the Files table, mixing FileColumns and MediaColumns; DATA is deprecated,
         * hence the suppression.
         */
        @Suppress("DEPRECATION")
        val MEDIA_PROJECTION = arrayOf(
            FileColumns._ID, FileColumns.DATA, FileColumns.DATE_MODIFIED, MediaColumns.DATE_TAKEN,
            FileColumns.DATE_ADDED, MediaColumns.WIDTH, MediaColumns.HEIGHT, FileColumns.SIZE,
            FileColumns.MIME_TYPE, MediaColumns.DURATION
        )

        /**
         * Opens the uri with MediaMetadataRetriever and parses its duration tag; any
         * IllegalArgumentException or other RuntimeException gives 0 instead of propagating, and
         * errors from release are only printed.
         */
        fun getVideoDurationMs(context: Context, uri: Uri): Long {
            val retriever = MediaMetadataRetriever()
            return try {
                retriever.setDataSource(context, uri)
                val durationString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                // A missing tag or a non-numeric value such as "abc" both give 0; "12345" gives
                // 12345.
                durationString?.toLongOrNull() ?: 0L
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
                0
            } catch (e: RuntimeException) {
                e.printStackTrace()
                0
            } finally {
                try {
                    retriever.release()
                } catch (ignored: Exception) {
                    ignored.printStackTrace()
                }
            }
        }
    }

    /**
     * sortedWith is stable, so items the comparator ranks equal keep their input order: all images
     * before all videos, each in DATE_MODIFIED descending order.
     */
    suspend fun getAllMediaSorted(): List<MediaItem> {
        val images = queryImages(null, null)
        val videos = queryVideos(null, null)
        return (images + videos).sortedWith(MediaSortComparator(11))
    }

    suspend fun queryImages(selection: String?, selectionArgs: Array<String>?): List<MediaItem> {
        val cursor = try {
            // On Android 10 and later the URI is built for VOLUME_EXTERNAL; earlier versions use
            // the EXTERNAL_CONTENT_URI constant.
            val uri = if (AppFlags.isAndroid10OrLater()) {
                MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
            } else {
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            }
            val sortOrder = "${MediaStore.Images.Media.DATE_MODIFIED} DESC"
            context.contentResolver.query(uri, IMAGE_PROJECTION, selection, selectionArgs, sortOrder)
        } catch (e: IllegalArgumentException) {
            // A rejected query leaves the cursor null, which the use block below turns into an
            // empty list.
            e.message
            null
        }
        // The loader runs inside use, so the cursor is still open while it is read and is closed
        // afterwards even if loading throws.
        return cursor.use { openCursor ->
            openCursor?.let {
                withContext(Dispatchers.IO) { ImageItemsLoader(this@MediaRepository2, it).load() }
            } ?: emptyList()
        }
    }

    /**
     * Same flow as queryImages, with the video URI and VIDEO_PROJECTION.
     */
    suspend fun queryVideos(selection: String?, selectionArgs: Array<String>?): List<MediaItem> {
        val cursor = try {
            val uri = if (AppFlags.isAndroid10OrLater()) {
                MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
            } else {
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            }
            val sortOrder = "${MediaStore.Video.Media.DATE_MODIFIED} DESC"
            context.contentResolver.query(uri, VIDEO_PROJECTION, selection, selectionArgs, sortOrder)
        } catch (e: IllegalArgumentException) {
            e.message
            null
        }
        return cursor.use { openCursor ->
            openCursor?.let {
                withContext(Dispatchers.IO) { VideoItemsLoader(this@MediaRepository2, it).load() }
            } ?: emptyList()
        }
    }

    /**
     * Returns only the direct children of path, videos first and then images, with no sorting
     * across the two. For "/sdcard/DCIM", "/sdcard/DCIM/a.jpg" matches the LIKE pattern, while
     * "/sdcard/DCIM/Camera/b.jpg" also matches the NOT LIKE pattern and is left out.
     */
    suspend fun getMediaInDirectory(path: String): MutableList<MediaItem> {
        val mediaList = mutableListOf<MediaItem>()
        val bucketSelection = "${MediaStore.Video.Media.DATA} like ? AND ${MediaStore.Video.Media.DATA} NOT LIKE ?"
        val bucketSelectionArgs = arrayOf("${path}/%", "${path}/%/%")

        mediaList.addAll(queryVideos(bucketSelection, bucketSelectionArgs))

        val imageSelection = "${MediaStore.Images.Media.DATA} like ? AND ${MediaStore.Images.Media.DATA} NOT LIKE ?"
        val imageSelectionArgs = arrayOf("${path}/%", "${path}/%/%")

        mediaList.addAll(queryImages(imageSelection, imageSelectionArgs))
        return mediaList
    }

    /**
     * A null argument makes this query and sort all media first.
     */
    suspend fun buildFolders(initItems: List<MediaItem>?): List<FolderItem> {
        val items = initItems ?: getAllMediaSorted()
        val newFolders = LinkedHashMap<String, FolderItem>()

        val seen = HashSet<String>()
        val unique = ArrayList<MediaItem>()
        // Keeps the first item for each path, so an item present twice is counted in only one
        // folder.
        for (item in items) {
            if (seen.add(item.path)) unique.add(item)
        }

        for (item in unique) {
            val file = File(item.path)
            // A bare file name such as "a.jpg" has no parent, so its item is skipped.
            val parentPath = file.parentFile?.path ?: continue
            val parentName = file.parentFile?.name ?: continue

            val folder = newFolders[parentPath]
            if (folder == null) {
                // Size and both dates passed here come from the folder's first item alone; later
                // items are only added to mediaList.
                val folderItem = FolderItem(parentPath, parentName, item.size, item.dateModified, item.dateModified)
                folderItem.mediaList.add(item)
                newFolders[parentPath] = folderItem
            } else {
                folder.mediaList.add(item)
            }
        }

        // LinkedHashMap keeps folders in the order their first item was seen.
        return newFolders.values.toList()
    }

    /**
     * Returns a mixed ArrayList typed only as RandomAccess: each header string is followed by its
     * items, in the fixed order albums, photos, videos. A header is added even when its section is
     * empty.
     */
    suspend fun buildAlbumSections(): RandomAccess {
        val images = queryImages(null, null)
        val videos = queryVideos(null, null)

        val albums: List<FolderItem> = buildFolders(images + videos)
        val combined = ArrayList<Any>()

        // Each section is sorted by a different MediaSortComparator mode.
        val sortedAlbums = albums.sortedWith(MediaSortComparator(6))
        val albumSection: String = context.getString(R.string.albums)

        combined.add(albumSection)
        combined.addAll(sortedAlbums)

        val sortedImages = images.sortedWith(MediaSortComparator(7))
        val imagesSection =  context.getString(R.string.photos)

        combined.add(imagesSection)
        combined.addAll(sortedImages)

        val sortedVideos = videos.sortedWith(MediaSortComparator(8))
        val videoSection =  context.getString(R.string.videos)

        combined.add(videoSection)
        combined.addAll(sortedVideos)
        return combined
    }

    /**
     * Queries the whole external Files table with no selection and no sort order; unlike
     * queryImages, an exception from the query is not caught here.
     */
    suspend fun queryAllMediaPaths(): List<MediaItem> {
        val contentResolver = context.contentResolver
        return withContext(Dispatchers.IO) {
            contentResolver.query(
                MediaStore.Files.getContentUri("external"),
                MEDIA_PROJECTION, null, null, null
            )
        }.use { cursor ->
            cursor?.let {
                // The cursor is read by MixedItemsLoader on IO and is then closed by use.
                withContext(Dispatchers.IO) { MixedItemsLoader(this@MediaRepository2, it).load() }
            } ?: emptyList()
        }
    }
}
