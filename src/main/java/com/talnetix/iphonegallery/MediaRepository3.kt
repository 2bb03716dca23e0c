/*
 * Builds the media lists shown by the gallery's screens, sorts them, and also sets the device
 * wallpaper. Most getters follow one pattern: read a sort field and order from the "PhotoGallery"
 * preferences, fetch items from MediaRepository2, then sort them with GalleryUtils.
 * getItemsForScreen picks one of these getters from a screen name string. Separately, two scanners
 * build MediaItem records straight from the files in a directory: one scans the old trash folder
 * and one scans any folder. Preferences are read again on every call, so a changed sort setting
 * applies to the next fetch without any reset.
 */
package com.talnetix.iphonegallery

import android.app.Activity
import android.app.WallpaperManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.core.net.toUri
import com.talnetix.iphonegallery.database.FavoritesDao
import com.talnetix.iphonegallery.model.MediaItem
import java.io.File
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * Holds the context, the fetcher that queries media, and the favorites DAO; every method reaches
 * data only through these three.
 */
class MediaRepository3(
    val context: Context,
    val mediaFetcher: MediaRepository2,
    val favoritesDao: FavoritesDao
) {
    var items: List<MediaItem> = emptyList()

    suspend fun loadTrashItems(): List<MediaItem> {
        // From Android 11 the trash list comes from the media store's trash query (the one the
        // recycle bin grid reads) instead of a folder scan. The two branches sort with different
        // comparators.
        return if (AppFlags.isAndroid11OrLater()) {
            RecycleBinDataHelper.getRecycleData().toMediaItems().sortedWith(MediaSortComparator(13))
        } else {
            // Older versions keep deleted files in the app's own trash folder, so scan it directly
            val trashList = mutableListOf<MediaItem>()
            // The trash folder sits under shared external storage, in a dot-prefixed directory
            // beneath this package's media folder, so the path changes with the application id.
            val trashPath = "${Environment.getExternalStorageDirectory().absolutePath}/Android/media/${context.packageName}/Gallery/.trash"
            val file = File(trashPath)
            if (file != null && file.exists()) {
                val fileName = file.listFiles()
                if (fileName != null && fileName.isNotEmpty()) {
                    // The id is a counter local to this scan and is not a MediaStore id. It
                    // advances only for recognised images and videos, so a.jpg, notes.txt, b.mp4
                    // get ids 0 and 1. If duration lookup throws after the increment, that number
                    // is skipped.
                    var id = 0L
                    fileName?.forEach { file1 ->
                        if (file1.name.isVideoFile()) {
                            try {
                                // Only the timestamp is used, so date taken, added and modified
                                // all hold the file's last-modified time in milliseconds.
                                val file = Date(file1.lastModified())
                                // Width and height stay 0 because the file is never decoded, and
                                // the MIME type is a wildcard rather than read from the file.
                                val mediaItem = MediaItem(
                                    mediaStoreId = id++,
                                    uri = file1.path.toUri(),
                                    path = file1.path,
                                    parentPath = file1.parent,
                                    name = file1.name,
                                    dateTaken = file.time,
                                    dateAdded = file.time,
                                    dateModified = file.time,
                                    mediaType = MediaType.VIDEO,
                                    width = 0,
                                    height = 0,
                                    size = file1.length(),
                                    mimeType = "video/*",
                                    videoDuration = MediaRepository2.getVideoDurationMs(context, Uri.parse(file1.path)),
                                )
                                trashList.add(mediaItem)
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                        } else if (file1.name.isImageFile()) {
                            try {
                                val file = Date(file1.lastModified())
                                val mediaItem = MediaItem(
                                    mediaStoreId = id++,
                                    uri = file1.path.toUri(),
                                    path = file1.path,
                                    name = file1.name,
                                    parentPath = file1.parent,
                                    dateTaken = file.time,
                                    dateAdded = file.time,
                                    dateModified = file.time,
                                    mediaType = MediaType.IMAGE,
                                    width = 0,
                                    height = 0,
                                    size = file1.length(),
                                    mimeType = "image/*",
                                    videoDuration = 0
                                )
                                trashList.add(mediaItem)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
            // Both branches return a sorted list; an absent or empty folder yields an empty list
            // rather than an error.
            trashList.sortedWith(MediaSortComparator(14))
        }
    }

    /**
     * Get sorted media items for a folder
     */
    suspend fun getSortedFolderItems(folderPath: String): List<MediaItem> {
        // The folder screen has its own preference key pair, so its sorting is independent of the
        // photo and video tabs.
        val gallery = GalleryUtils
        val typePrefs = context.getSharedPreferences("PhotoGallery", Context.MODE_PRIVATE)
        // A missing key gives an empty string, and GalleryUtils' parser decides which sort field
        // that empty value maps to.
        val typeValue = typePrefs.getString("sortTypeAlbumsMediaItem421", "")
        val sortBy = gallery.parseSortBy(typeValue ?: "")
        val orderPrefs = context.getSharedPreferences("PhotoGallery", Context.MODE_PRIVATE)
        val orderValue = orderPrefs.getString("sortOrderAlbumsMediaItem421", "")
        val order = gallery.parseSortOrder(orderValue ?: "")
        // The fetcher's result is copied into a mutable list before sorting, so the fetcher's own
        // list is not handed to the sorter.
        return gallery.sortMediaItems(
            mediaFetcher.getMediaInDirectory(folderPath).toMutableList(),
            sortBy, order
        )
    }

    /**
     * The result is folder entries rather than media items, which is why the type is List<Any>.
     * Folders come from buildFolders(null) and are sorted with the folder-level preference keys.
     */
    suspend fun getSortedAllMedia(): List<Any> {
        val gallery = GalleryUtils
        val typePrefs = context.getSharedPreferences("PhotoGallery", Context.MODE_PRIVATE)
        val typeValue = typePrefs.getString("sortType62161", "")
        val sortBy = gallery.parseSortBy(typeValue ?: "")
        val orderPrefs = context.getSharedPreferences("PhotoGallery", Context.MODE_PRIVATE)
        val orderValue = orderPrefs.getString("sortOrder362623", "")
        val order = gallery.parseSortOrder(orderValue ?: "")
        return gallery.sortFolderItems(
            mediaFetcher.buildFolders(null).toMutableList(),
            sortBy, order
        )
    }

    /**
     * The list comes from the fetcher's own full sorted query with no preference-based sorting;
     * the nullable return type is never null on this path.
     */
    suspend fun getMediaList(): List<MediaItem>? {
        val list = mediaFetcher.getAllMediaSorted().toMutableList()
        return list
    }

    fun getFavoriteItems() = WrappedFlow(favoritesDao.getAll(), 3)

    /** Deletes the favorite stored for [entity]'s path ([RecycleBinEntity.data]), on the IO dispatcher. */
    suspend fun deleteFavoriteItemByEntity(entity: RecycleBinEntity) {
        withContext(Dispatchers.IO) { favoritesDao.deleteFavoritePath(entity.data) }
    }

    /**
     * The folderPath argument matters only for the folder and WhatsApp screens. An unknown screen
     * name falls back to the photo list. For favorites, first() suspends until the DAO's flow
     * emits and returns that single snapshot.
     */
    suspend fun getItemsForScreen(screen: String, folderPath: String): Any? {
        return when (screen) {
            "photosFragment" -> getPhotos()
            "videosFragment" -> getVideos()
            "folderMediaItem" -> getSortedFolderItems(folderPath)
            "searchActivity" -> getMediaList()
            "whatsAppSavedActivity" -> getWhatsAppItems(folderPath)
            "favoritesActivity" -> getFavoriteItems().first()
            else -> getPhotos()
        }
    }

    /**
     * Not a suspend function: directory listing and per-video duration lookups run on the caller's
     * thread. Only direct children are examined, because listFiles does not recurse.
     */
    fun listFolderMedia(folderPath: String): List<MediaItem> {
        val mediaList = mutableListOf<MediaItem>()
        var file = File(folderPath)
        if (file != null && file.exists()) {
            val fileName = file.listFiles()
            if (fileName != null && fileName.isNotEmpty()) {
                var id = 0L
                // Files whose names are neither image nor video are ignored without taking an id,
                // mirroring the trash scan above.
                fileName?.forEach { files ->
                    if (files.name.isVideoFile()) {
                        try {
                            val file = Date(files.lastModified())
                            val mediaItem = MediaItem(
                                mediaStoreId = id++,
                                uri = files.path.toUri(),
                                path = files.path,
                                parentPath = files.parent,
                                name = files.name,
                                dateTaken = file.time,
                                dateAdded = file.time,
                                dateModified = file.time,
                                mediaType = MediaType.VIDEO,
                                width = 0,
                                height = 0,
                                size = files.length(),
                                mimeType = "video/*",
                                videoDuration = MediaRepository2.getVideoDurationMs(context, Uri.parse(files.path)),
                            )
                            mediaList.add(mediaItem)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    } else if (files.name.isImageFile()) {
                        try {
                            val file = Date(files.lastModified())
                            val mediaItem = MediaItem(
                                mediaStoreId = id++,
                                uri = files.path.toUri(),
                                path = files.path,
                                parentPath = files.parent,
                                name = files.name,
                                dateTaken = file.time,
                                dateAdded = file.time,
                                dateModified = file.time,
                                mediaType = MediaType.IMAGE,
                                width = 0,
                                height = 0,
                                size = files.length(),
                                mimeType = "image/*",
                                videoDuration = 0
                            )
                            mediaList.add(mediaItem)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
        // Sorting uses a fixed comparator, not the saved preferences, so this listing ignores the
        // user's sort choice.
        val list = mediaList.sortedWith(MediaSortComparator(9))
        return list
    }

    /**
     * Get sorted photos (images only)
     */
    suspend fun getPhotos(): List<MediaItem> {
        // Only images are queried, with no selection filter (both arguments null), and then sorted
        // by the photo tab's preference keys.
        val gallery = GalleryUtils
        val typePrefs = context.getSharedPreferences("PhotoGallery", Context.MODE_PRIVATE)
        val typeValue = typePrefs.getString("sortTypePhotos9652", "")
        val sortBy = gallery.parseSortBy(typeValue ?: "")
        val orderPrefs = context.getSharedPreferences("PhotoGallery", Context.MODE_PRIVATE)
        val orderValue = orderPrefs.getString("sortOrderPhotos6321", "")
        val order = gallery.parseSortOrder(orderValue ?: "")
        return gallery.sortMediaItems(
            mediaFetcher.queryImages(null, null).toMutableList(),
            sortBy,
            order
        ).toMutableList()
    }

    /**
     * The full sorted media list is fetched again on every call and matched by URI string. An
     * absent URI returns -1, so callers must check for it before using the result as a position.
     */
    suspend fun indexOfItem(uriString: String): Int {
        return mediaFetcher.getAllMediaSorted().map { it.uri.toString() }.indexOf(uriString)
    }

    /**
     * Get sorted videos only
     */
    suspend fun getVideos(): List<MediaItem> {
        // The video tab mirrors getPhotos, but queries videos and uses its own pair of preference
        // keys.
        val gallery = GalleryUtils
        val typePrefs = context.getSharedPreferences("PhotoGallery", Context.MODE_PRIVATE)
        val typeValue = typePrefs.getString("sortTypeVideos65455", "")
        val sortBy = gallery.parseSortBy(typeValue ?: "")
        val orderPrefs = context.getSharedPreferences("PhotoGallery", Context.MODE_PRIVATE)
        val orderValue = orderPrefs.getString("sortOrderVideos11362", "")
        val order = gallery.parseSortOrder(orderValue ?: "")
        return gallery.sortMediaItems(mediaFetcher.queryVideos(null, null).toMutableList(), sortBy, order)
            .toMutableList()
    }

    /**
     * This screen ignores saved preferences and always shows the most recently modified files
     * first.
     */
    suspend fun getWhatsAppItems(folderPath: String): List<MediaItem> {
        val gallery = GalleryUtils
        return gallery.sortMediaItems(
            mediaFetcher.getMediaInDirectory(folderPath).toMutableList(),
            SortField.DATE_MODIFIED,
            SortOrder.DESCENDING
        )
    }

    /**
     * The home and lock flags are handled independently, so passing both makes two separate
     * setBitmap calls, and passing neither does nothing. Errors are caught per target, so a failed
     * home update still lets the lock update run.
     */
    fun setWallpaper(imageBitmap: Bitmap, home: Boolean, lock: Boolean) {
        val manager = WallpaperManager.getInstance(context)
        if (home) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // From API 24 the FLAG_SYSTEM target limits the change to the home screen. A
                    // null crop rectangle uses the whole bitmap, and true allows the wallpaper to
                    // be backed up.
                    manager.setBitmap(imageBitmap, null, true, WallpaperManager.FLAG_SYSTEM)
                } else {
                    manager.setBitmap(imageBitmap)
                }
            } catch (ex: Exception) {
                // The cast requires the context to be an Activity. The toast is posted to the main
                // looper so the message can be shown even when this runs on a background thread.
                val activity = context as Activity
                val message = ex.message.toString()
                Handler(Looper.getMainLooper()).post {
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                }
            }
        }
        if (lock) {
            try {
                // FLAG_LOCK targets only the lock screen. Before API 24 there is no lock-screen
                // target, so the fallback goes through the same single-target setBitmap call as
                // the home branch.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    manager.setBitmap(imageBitmap, null, true, WallpaperManager.FLAG_LOCK)
                } else {
                    val draw = BitmapDrawable(context.resources, imageBitmap).bitmap
                    manager.setBitmap(draw)
                }
            } catch (ex: Exception) {
                val activity = context as Activity
                val message = ex.message.toString()
                Handler(Looper.getMainLooper()).post {
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
