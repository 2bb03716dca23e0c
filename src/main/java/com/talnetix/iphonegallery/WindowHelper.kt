package com.talnetix.iphonegallery

import android.content.Context
import android.media.MediaMetadataRetriever
import android.provider.MediaStore
import android.view.Window
import androidx.core.view.WindowCompat
import java.io.File
import java.util.Locale

/**
 * Base type of the states a passcode view reports (InitialState and the others extend it). Its
 * static helpers serve the viewer screens: laying the window out edge to edge, and the facts about
 * a media file that can be read from its path.
 */
abstract class WindowHelper {

    companion object {
        /**
         * Photo extensions, lower case. GIF and SVG are kinds of their own and raw camera formats
         * are not listed, so none of them counts as an image path.
         */
        private val IMAGE_MIME_TYPES = mapOf(
            "jpg" to "image/jpeg",
            "jpeg" to "image/jpeg",
            "png" to "image/png",
            "webp" to "image/webp",
            "bmp" to "image/bmp",
            "heic" to "image/heic",
            "heif" to "image/heif"
        )

        private val VIDEO_MIME_TYPES = mapOf(
            "mp4" to "video/mp4",
            "m4v" to "video/x-m4v",
            "mkv" to "video/x-matroska",
            "webm" to "video/webm",
            "3gp" to "video/3gpp",
            "3gpp" to "video/3gpp",
            "avi" to "video/avi",
            "mov" to "video/quicktime",
            "ts" to "video/mp2ts",
            "flv" to "video/x-flv",
            "wmv" to "video/x-ms-wmv",
            "mpg" to "video/mpeg",
            "mpeg" to "video/mpeg"
        )

        private val OTHER_MIME_TYPES = mapOf(
            "gif" to "image/gif",
            "svg" to "image/svg+xml"
        )

        private fun extensionOf(path: String): String =
            getFileName(path).substringAfterLast('.', "").lowercase(Locale.ROOT)

        /**
         * False lays the content out edge to edge, behind the status and navigation bars; true
         * restores the default fitting inside them.
         */
        @JvmStatic
        fun setFullscreen(window: Window, decorFitsSystemWindows: Boolean) {
            WindowCompat.setDecorFitsSystemWindows(window, decorFitsSystemWindows)
        }

        @JvmStatic
        fun configure(window: Window, decorFitsSystemWindows: Boolean) {
            WindowCompat.setDecorFitsSystemWindows(window, decorFitsSystemWindows)
        }

        @JvmStatic
        fun configureWindow(window: Window, decorFitsSystemWindows: Boolean) {
            WindowCompat.setDecorFitsSystemWindows(window, decorFitsSystemWindows)
        }

        @JvmStatic
        fun setEdgeToEdge(window: Window, decorFitsSystemWindows: Boolean) {
            WindowCompat.setDecorFitsSystemWindows(window, decorFitsSystemWindows)
        }

        @JvmStatic
        fun setStatusBarAppearance(window: Window, decorFitsSystemWindows: Boolean) {
            WindowCompat.setDecorFitsSystemWindows(window, decorFitsSystemWindows)
        }

        /**
         * "/a/b/c.jpg" gives "c.jpg"; a path without a slash is returned whole.
         */
        @JvmStatic
        fun getFileName(path: String): String = path.substringAfterLast('/')

        /**
         * "/a/b/c.jpg" gives "/a/b"; a path without a slash gives "".
         */
        @JvmStatic
        fun getParentPath(path: String): String = path.substringBeforeLast('/', "")

        /**
         * The name of the folder holding the file: "/a/b/c.jpg" gives "b".
         */
        @JvmStatic
        fun getParentFolderName(path: String): String = getParentPath(path).substringAfterLast('/')

        /**
         * Taken from the extension, ignoring case; "" when the extension is not a known photo,
         * video, GIF or SVG one.
         */
        @JvmStatic
        fun getMimeType(path: String): String {
            val extension = extensionOf(path)
            return IMAGE_MIME_TYPES[extension] ?: VIDEO_MIME_TYPES[extension]
                ?: OTHER_MIME_TYPES[extension] ?: ""
        }

        /**
         * Kind of the file, from its extension ignoring case: GIF and SVG apart, then the video
         * and photo extensions the gallery shows (raw camera formats count as photos); anything
         * else is UNKNOWN.
         */
        @JvmStatic
        fun getMediaType(path: String): MediaType = when (extensionOf(path)) {
            "gif" -> MediaType.GIF
            "svg" -> MediaType.SVG
            else -> when {
                path.isVideoFile() -> MediaType.VIDEO
                path.isImageFile() -> MediaType.IMAGE
                else -> MediaType.UNKNOWN
            }
        }

        @JvmStatic
        fun isImagePath(path: String): Boolean = extensionOf(path) in IMAGE_MIME_TYPES

        @JvmStatic
        fun isVideoPath(path: String): Boolean = extensionOf(path) in VIDEO_MIME_TYPES

        /**
         * Only still photos can be edited or set as wallpaper; GIF, SVG and videos cannot.
         */
        @JvmStatic
        fun isEditable(path: String): Boolean = isImagePath(path)

        /**
         * Play length in milliseconds as the file's metadata gives it. A file that is not a video,
         * or whose metadata cannot be read, gives 0.
         */
        @JvmStatic
        fun getDuration(path: String): Long {
            if (!isVideoPath(path)) return 0L
            val retriever = MediaMetadataRetriever()
            return try {
                retriever.setDataSource(path)
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                    ?.toLongOrNull() ?: 0L
            } catch (e: RuntimeException) {
                0L
            } finally {
                retriever.release()
            }
        }

        /**
         * When the photo or video was taken, in milliseconds, as MediaStore records it for this
         * path. A file MediaStore does not know, or one without a recorded date, gives its last
         * modification time instead.
         */
        @JvmStatic
        fun getDateTaken(path: String, context: Context): Long {
            val projection = arrayOf(MediaStore.Images.ImageColumns.DATE_TAKEN)
            val selection = MediaStore.MediaColumns.DATA + " = ?"
            context.contentResolver.query(
                MediaStore.Files.getContentUri("external"),
                projection,
                selection,
                arrayOf(path),
                null
            )?.use { cursor ->
                if (cursor.moveToFirst() && !cursor.isNull(0)) {
                    return cursor.getLong(0)
                }
            }
            return File(path).lastModified()
        }

        /**
         * When MediaStore added the file, as its DATE_ADDED column holds it (seconds), the value
         * the media loaders keep in MediaItem.dateAdded. A file MediaStore does not know gives its
         * last modification time in seconds instead.
         */
        @JvmStatic
        fun getDateAdded(path: String, context: Context): Long {
            val projection = arrayOf(MediaStore.MediaColumns.DATE_ADDED)
            val selection = MediaStore.MediaColumns.DATA + " = ?"
            context.contentResolver.query(
                MediaStore.Files.getContentUri("external"),
                projection,
                selection,
                arrayOf(path),
                null
            )?.use { cursor ->
                if (cursor.moveToFirst() && !cursor.isNull(0)) {
                    return cursor.getLong(0)
                }
            }
            return File(path).lastModified() / 1000
        }

        /**
         * Maps the font file at [uri] into memory read-only, or returns null when it cannot be
         * opened (androidx.core's TypefaceCompatUtil.mmap).
         */
        @JvmStatic
        fun mapFile(context: Context, uri: android.net.Uri): java.nio.ByteBuffer? =
            androidx.core.graphics.TypefaceCompatUtil.mmap(context, null, uri)
    }
}
