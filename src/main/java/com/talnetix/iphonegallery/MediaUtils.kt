/*
 * Bridges gallery items between file paths, content uris and MediaStore rows, and runs the actions
 * on them that differ by Android version: delete, trash, restore from trash and copy to a picked
 * folder. Lookups such as getFileUri, getMediaUriFromUri and getMediaId query MediaStore by the
 * _data column, while getFilePath goes the other way for document, content and file uris. For
 * PlayerActivity, detectCharset samples the head of a stream and rewinds it to its start, and
 * convertToUtf8Uri rewrites text that is not UTF-8 into the cache. Favorites are built from
 * MediaItem and written through FavoritesDao, and errors surface as toasts that showToastSafely
 * moves to the main thread. cachedMedia is the only shared state, with one item list per
 * MediaMode.
 */
package com.talnetix.iphonegallery

import android.app.Activity
import android.os.Bundle
import android.os.Build
import android.content.IntentSender
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.MergeCursor
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.text.TextUtils
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast
import android.content.ContentUris
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import androidx.documentfile.provider.DocumentFile
import com.talnetix.iphonegallery.database.FavoritesDao
import com.talnetix.iphonegallery.model.Favorite
import com.talnetix.iphonegallery.model.MediaItem
import com.talnetix.iphonegallery.ui.activity.MainActivity
import com.talnetix.iphonegallery.ui.activity.PlayerActivity
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileWriter
import java.io.IOException
import java.io.InputStreamReader
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import kotlin.io.startsWith

object MediaUtils {
    /**
     * For an Activity the toast is skipped once the activity is finishing or destroyed, so none is
     * attempted for a window that is going away; any other context always shows it. The call must
     * come from a thread with a looper, which showToastSafely arranges.
     */
    fun showToast(context: Context, message: String, duration: Int = Toast.LENGTH_SHORT) {
        if (context is Activity) {
            if (!context.isFinishing && !context.isDestroyed) {
                Toast.makeText(context, message, duration).show()
            }
        } else {
            Toast.makeText(context, message, duration).show()
        }
    }

    /**
     * Content uris come back unchanged. Otherwise the media store row with the same _data path is
     * looked up, and when none is found a FileProvider uri is built under the authority
     * "<applicationId>.provider", so a provider must be declared with that authority.
     */
    fun getFileUri(activity: Activity, path: String, applicationId: String): Uri {
        val uriOrFilePath = path.toUri()
        if ("content" == uriOrFilePath.scheme) {
            return uriOrFilePath
        }
        var uri: Uri? = null
        val path = File(
            if (uriOrFilePath.toString().startsWith("/")) "${uriOrFilePath}" else uriOrFilePath.path
        )
        val filePath = path.absolutePath
        var searched = false
        val extensions = arrayOf(".dng", ".orf", ".nef", ".arw", ".rw2", ".cr2", ".cr3")
        // Only files that WindowHelper does not treat as image or video, and that are not gif, raw
        // or svg, are searched in the general Files collection. Every other path goes to the
        // media-type lookup below. For example, "x.cr2" never reaches the Files search here,
        // whatever WindowHelper says about it.
        if (!WindowHelper.isImagePath(filePath) && !WindowHelper.isVideoPath(filePath) &&
            !filePath.endsWith(".gif")
        ) {
            val isRawImage = extensions.any { filePath.endsWith(it) }
            if (!isRawImage && !filePath.endsWith(".svg")) {
                var isHidden = false
                // Portrait shots stored in an "img_" folder are looked up by their media type instead
                if (WindowHelper.getParentPath(filePath).contains("portrait")) {
                    val parentFile = File(filePath).parentFile
                    if (parentFile != null) {
                        if (parentFile.name.startsWith("img_")) {
                            isHidden = true
                        }
                    }
                }
                if (!isHidden) {
                    val mediaUri = findMediaUriByPath(
                        activity,
                        path.absolutePath,
                        MediaStore.Files.getContentUri("external")
                    )
                    // A null result is kept here. Because searched is now true, the media-type
                    // lookup is skipped and the FileProvider fallback is used.
                    uri = mediaUri
                    searched = true
                }
            }
        }
        if (!searched) {
            val mediaUriByPath = findMediaUriByPath(
                activity,
                path.absolutePath, when (WindowHelper.getMediaType(filePath)) {
                    MediaType.IMAGE -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    MediaType.VIDEO -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    else -> MediaStore.Files.getContentUri("external")
                }
            )
            uri = mediaUriByPath
        }
        // FileProvider.getUriForFile throws IllegalArgumentException when the file lies outside
        // the roots configured for that provider.
        return uri ?: FileProvider.getUriForFile(
            activity, "${applicationId}.provider",
            path
        )
    }

    fun findMediaUriByPath(activity: Activity, path: String, uri: Uri): Uri? {
        var res: Uri? = null
        try {
            val projection = arrayOf(MediaStore.MediaColumns._ID)
            val selection = "${MediaStore.MediaColumns.DATA}= ?"
            val selectionArgs = arrayOf(path)
            activity.contentResolver.query(uri, projection, selection, selectionArgs, null)
                .use { cursor ->
                    if (cursor?.moveToFirst() == true) {
                        res = Uri.withAppendedPath(
                            uri,
                            cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID))
                                .toString()
                        )
                    }
                }
        } catch (ignored: Exception) {
        }
        return res
    }

    /**
     * From Android 11, the consent request that takes the trashed media file at [path] out of the
     * trash; the trash is searched too, by file path. Null when the file is not in the media store
     * or before Android 11, where the media store keeps no trash.
     */
    fun untrashMedia(activity: Activity, path: String): IntentSender? {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return null
        val collection = MediaStore.Files.getContentUri("external")
        val queryArgs = Bundle().apply {
            putString(ContentResolver.QUERY_ARG_SQL_SELECTION, "${MediaStore.MediaColumns.DATA} = ?")
            putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, arrayOf(path))
            // MATCH_INCLUDE makes trashed rows visible; a default query hides them, so a trashed
            // file would not be found.
            putInt(MediaStore.QUERY_ARG_MATCH_TRASHED, MediaStore.MATCH_INCLUDE)
        }
        val uri = activity.contentResolver
            .query(collection, arrayOf(MediaStore.MediaColumns._ID), queryArgs, null)
            ?.use { cursor ->
                if (cursor.moveToFirst()) ContentUris.withAppendedId(collection, cursor.getLong(0)) else null
            } ?: return null
        // The value false asks to clear the trashed flag rather than set it. The request is only
        // returned, and launching it is up to the caller.
        return MediaStore.createTrashRequest(activity.contentResolver, listOf(uri), false).intentSender
    }

    /**
     * Deletes [items] for good. From Android 11 this asks the user through the system delete
     * request, started for result with request code 1232 after [onRequestEnabled] runs; the
     * activity handles the outcome. Earlier versions delete the files and their media store rows
     * at once and then run [onPermissionGranted].
     */
    fun deleteImagewithRecyclerLauncher(
        activity: Activity,
        items: List<MediaItem>,
        onRequestEnabled: () -> Unit,
        onPermissionGranted: () -> Unit
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Items with no uri are left out of the request. onRequestEnabled runs before the
            // system dialog starts, so its effects are in place when the result for 1232 arrives.
            val request = MediaStore.createDeleteRequest(activity.contentResolver, items.mapNotNull { it.uri })
            onRequestEnabled()
            activity.startIntentSenderForResult(request.intentSender, 1232, null, 0, 0, 0)
        } else {
            // Files and rows are removed one at a time. The row is deleted even when File.delete
            // returns false, and onPermissionGranted runs after the loop either way. An exception
            // thrown by a delete stops the loop and skips the callback.
            for (item in items) {
                File(item.path).delete()
                item.uri?.let { activity.contentResolver.delete(it, null, null) }
            }
            onPermissionGranted()
        }
    }

    /**
     * Returns inputUri when the reader's encoding name equals UTF-8's display name. Otherwise it
     * copies the reader's decoded text into the app cache under the uri's display name and returns
     * a file uri for the copy. The reader is closed only on the copy path; otherwise the caller
     * still owns it.
     */
    @Throws(IOException::class)
    fun convertToUtf8Uri(
        activity: PlayerActivity,
        inputUri: Uri,
        inputStreamReader: InputStreamReader
    ): Uri {
        var playUri: Uri = inputUri
        if (StandardCharsets.UTF_8.displayName() != inputStreamReader.encoding) {
            val cacheFilePath = getDisplayName(activity, inputUri)
            // File(name).name keeps only the last segment, so a display name such as "a/../b.srt"
            // becomes "b.srt". The canonical check below then rejects any name that still resolves
            // outside cacheDir, with an IOException thrown before anything is written.
            val cacheFile = File(activity.cacheDir, File(cacheFilePath).name)
            val cacheDirPath = activity.cacheDir.canonicalPath
            if (!cacheFile.canonicalPath.startsWith(cacheDirPath + File.separator)) {
                throw IOException("Invalid file name: $cacheFilePath")
            }
            val reader = BufferedReader(inputStreamReader)
            try {
                // FileWriter encodes with the platform default charset, which on Android is UTF-8,
                // so the copy is UTF-8 whatever the source encoding was. An existing cache file
                // with the same name is overwritten.
                val writer = BufferedWriter(FileWriter(cacheFile))
                try {
                    val buffer = CharArray(512)
                    while (true) {
                        val read = reader.read(buffer)
                        if (read == -1) break
                        writer.write(buffer, 0, read)
                    }
                } finally {
                    writer.close()
                }
            } finally {
                reader.close()
            }
            playUri = cacheFile.toUri()
        }
        return playUri
    }

    // Picks the first candidate charset that decodes the stream's head without replacement characters
    @Throws(IOException::class)
    fun detectCharset(inputStream: BufferedInputStream): Charset {
        // The mark limit equals the buffer size, so reading at most 8000 bytes keeps reset() valid
        // and the caller gets the stream back at its start.
        val maxBufferSize = 8000
        var charset: Charset = StandardCharsets.UTF_8
        inputStream.mark(maxBufferSize)
        val array = ByteArray(maxBufferSize)
        var length = 0
        var readBytes: Int
        // read may return fewer bytes than asked for, so the loop keeps filling at offset length
        // until 8000 bytes are in or the stream ends.
        while (inputStream.read(array, length, maxBufferSize - length).also {
                readBytes = it
            } > 0) {
            length += readBytes
            if (length >= maxBufferSize) break
        }
        inputStream.reset()
        val charsetsToBeTested: MutableList<Charset> = ArrayList<Charset>()
        charsetsToBeTested.add(Charset.forName("UTF-8"))
        charsetsToBeTested.add(Charset.forName("ISO-8859-1"))
        charsetsToBeTested.add(Charset.forName("ISO-8859-7"))
        for (c in charsetsToBeTested) {
            try {
                // The whole 8000-byte array is decoded, including unfilled zero bytes past length,
                // which decode to NUL characters rather than U+FFFD. Malformed input becomes
                // U+FFFD, so a lone byte 0xE9 followed by zeros fails UTF-8 and ISO-8859-1 is
                // tried next.
                val decodedText = c.decode(ByteBuffer.wrap(array))
                if (!decodedText.contains("\uFFFD")) {
                    charset = c
                    break
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                break
            }
        }
        return charset
    }

    /**
     * Requires mediaStoreId to be set; a null id throws NullPointerException. The uri is stored in
     * its string form.
     */
    fun toFavorite(mediaItem: MediaItem): Favorite {
        return Favorite(
            mediaStoreId = mediaItem.mediaStoreId!!,
            uri = mediaItem.uri.toString(),
            fullPath = mediaItem.path,
            parentPath = mediaItem.parentPath,
            filename = mediaItem.name,
            dateModified = mediaItem.dateModified,
            dateTaken = mediaItem.dateTaken,
            dateAdded = mediaItem.dateAdded,
            mediaType = mediaItem.mediaType,
            width = mediaItem.width,
            height = mediaItem.height,
            size = mediaItem.size,
            mimeType = mediaItem.mimeType,
            videoDuration = mediaItem.videoDuration,
            isFavorite = mediaItem.isFavorite
        )
    }

    /**
     * Reads the _data column from the first row of the query. It returns null for no cursor, no
     * rows or any exception, and the cursor is closed in every case.
     */
    private fun getDataColumn(
        context: Context,
        uri: Uri, selection: String?, selectionArgs: Array<String>?
    ): String? {
        val data = MediaStore.Files.FileColumns.DATA

        val projection = arrayOf(data)
        var cursor: Cursor? = null

        try {
            cursor = context.contentResolver.query(
                uri, projection, selection, selectionArgs,
                null
            )
            if (cursor != null && cursor.moveToFirst()) {
                val column_index = cursor.getColumnIndexOrThrow(data)
                return cursor.getString(column_index)
            }
        } catch (ignored: Exception) {
        } finally {
            cursor?.close()
        }

        return null
    }

    /**
     * For file uris the name is the last segment of the whole uri string. Otherwise it uses the
     * provider's DISPLAY_NAME, then the uri's last path segment, then an empty string, and query
     * errors fall through to those fallbacks.
     */
    fun getDisplayName(activity: PlayerActivity, uri: Uri): String {
        if ("file".equals(uri.scheme, ignoreCase = true)) {
            val file = File(uri.toString())
            return file.name
        }
        var displayName: String? = null
        val projection = arrayOf(OpenableColumns.DISPLAY_NAME)
        try {
            activity.contentResolver.query(uri, projection, null, null, null)
                .use { cursor ->
                    if (cursor != null && cursor.moveToFirst()) {
                        displayName = cursor.getString(
                            cursor.getColumnIndexOrThrow(
                                OpenableColumns.DISPLAY_NAME
                            )
                        )
                    }
                }
        } catch (e: Exception) {
            displayName = null
        }
        return displayName ?: uri.lastPathSegment ?: ""
    }

    /**
     * Maps each media folder under Download, DCIM or Pictures on primary external storage to a
     * one-element list holding the first file seen there. Images are read before videos, each
     * newest first by DATE_ADDED, so a folder's entry is its newest image, or its newest video
     * when it has no images.
     */
    fun getMediaFolders(context: Context): HashMap<File, List<File>> {
        val contentResolver = context.contentResolver
        val files = HashMap<File, List<File>>()
        val downloadOf =
            Environment.getExternalStorageDirectory().toString() + "/" + Environment.DIRECTORY_DOWNLOADS
        val dcimOf =
            Environment.getExternalStorageDirectory().toString() + "/" + Environment.DIRECTORY_DCIM
        val picturesOf =
            Environment.getExternalStorageDirectory().toString() + "/" + Environment.DIRECTORY_PICTURES
        val fileElements = arrayOf(
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.SIZE
        )
        val imagesCursor = contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, fileElements,
            null, null, MediaStore.Images.Media.DATE_ADDED + " DESC"
        )
        val videoElements = arrayOf(
            MediaStore.Video.Media.BUCKET_ID,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.SIZE
        )
        val videoCursor = contentResolver.query(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoElements,
            null, null, MediaStore.Video.Media.DATE_ADDED + " DESC"
        )
        // MergeCursor takes its column indexes from the image cursor. The video projection uses
        // the same column names in the same order, so those indexes fit both halves.
        MergeCursor(arrayOf(imagesCursor, videoCursor)).use { cursor ->
            val bucketColumn = cursor.getColumnIndexOrThrow(fileElements[0])
            val nameColumn = cursor.getColumnIndexOrThrow(fileElements[1])
            val absolutePathColumn = cursor.getColumnIndexOrThrow(fileElements[2])
            while (cursor.moveToNext()) {
                cursor.getString(bucketColumn)
                val name = cursor.getString(nameColumn)
                val tempPath = cursor.getString(absolutePathColumn)
                val realPath = File(tempPath)
                // File.startsWith compares whole path components, so a folder ".../DCIMX" does not
                // count as being under ".../DCIM".
                val realParent = realPath.parentFile
                // Only folders under Download, DCIM or Pictures are collected
                if (realParent == null || ((!realParent.startsWith(downloadOf) &&
                            !realParent.startsWith(dcimOf)) &&
                            !realParent.startsWith(picturesOf))
                ) {
                    continue
                }
                // Later rows for a folder already in the map are skipped.
                if (!files.containsKey(realParent)) {
                    files[realParent] = listOf(File(tempPath))
                }
            }
        }
        return files
    }

    /**
     * Resolves the uri to a file path, then to that file's row in Images when WindowHelper classes
     * the path as an image, and in Video for anything else. It returns null when there is no path,
     * no row or the query throws. The return inside use leaves the whole method with the uri it
     * found.
     */
    fun getMediaUriFromUri(context: Context, uri: Uri): Uri? {
        val path = getFilePath(context, uri) ?: return null
        val projection = arrayOf(MediaStore.MediaColumns._ID)
        val contentUri =
            if (WindowHelper.isImagePath(path)) MediaStore.Images.Media.EXTERNAL_CONTENT_URI else
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        return try {
            context.contentResolver.query(
                contentUri,
                projection,
                MediaStore.MediaColumns.DATA + " = ?",
                arrayOf(path),
                null
            ).use { cursor ->
                if (cursor?.moveToFirst() == true) return ContentUris.withAppendedId(
                    contentUri,
                    cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID))
                )
                null
            }
        } catch (ex: Exception) {
            null
        }
    }

    /**
     * Uses the same lookup as getMediaUriFromUri but returns the bare _ID, or null for no path, no
     * cursor or no row. Query exceptions are not caught here and reach the caller.
     */
    fun getMediaId(context: Context, uri: Uri): Long? {
        val path = getFilePath(context, uri) ?: return null
        val contentUri = if (WindowHelper.isImagePath(path)) MediaStore.Images.Media.EXTERNAL_CONTENT_URI else
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf("_id")
        context.contentResolver.query(contentUri, projection,
            "_data=?",
            arrayOf(path), null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val mediaIdColumn = cursor.getColumnIndexOrThrow("_id")
                return cursor.getLong(mediaIdColumn)
            }
        } ?: return null
        return null
    }

    /**
     * Get a file path from a Uri. This will get the path for Storage Access
     * Framework Documents, as well as the _data field for the MediaStore and
     * other file-based ContentProviders.
     *
     * @param context The context.
     * @param uri The Uri to query.
     */
    fun getFilePath(context: Context, uri: Uri): String? {
        // DocumentProvider
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // ExternalStorageProvider
            if ("com.android.externalstorage.documents" == uri.authority) {
                // Only the "primary" volume is mapped: "primary:DCIM/a.jpg" splits into "primary"
                // and "DCIM/a.jpg" and gives the external storage path plus "/DCIM/a.jpg". Ids for
                // any other volume fall through to null.
                val docId = DocumentsContract.getDocumentId(uri)
                val split =
                    docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                val type = split[0]
                if ("primary".equals(type, ignoreCase = true)) {
                    return Environment.getExternalStorageDirectory().path + "/" + split[1]
                }
            } else if ("com.android.providers.downloads.documents" == uri.authority) {
                val id = DocumentsContract.getDocumentId(uri)
                // Ids containing any non-digit character return null, since only a number can be
                // appended as the row id.
                if (!TextUtils.isDigitsOnly(id)) {
                    return null
                }
                return try {
                    val contentUri = ContentUris
                        .withAppendedId(
                            Uri.parse("content://downloads/public_downloads"),
                            id.toLong()
                        )
                    getDataColumn(context, contentUri, null, null)
                } catch (ex: Exception) {
                    null
                }
            } else if ("com.android.providers.media.documents" == uri.authority) {
                // Media document ids split into a type and a row id; "image:42", for example,
                // queries the Images collection with _id=42. Types other than image, video and
                // audio give null.
                val docId = DocumentsContract.getDocumentId(uri)
                val split =
                    docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                val type = split[0]
                var contentUri: Uri? = null
                if ("image" == type) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                } else if ("video" == type) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                } else if ("audio" == type) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                }
                val selection = "_id=?"
                val selectionArgs = arrayOf(split[1])
                return if (contentUri != null) {
                    getDataColumn(
                        context, contentUri, selection,
                        selectionArgs
                    )
                } else null
            }
        } else if ("content".equals(uri.scheme, ignoreCase = true)) {
            // For this authority the last path segment is returned as the path without any query.
            // Other content uris are asked for their _data column.
            return if ("com.google.android.apps.photos.content" == uri.authority)
                uri.lastPathSegment
            else
                getDataColumn(context, uri, null, null)
        } else if ("file".equals(uri.scheme, ignoreCase = true)) {
            return uri.path
        }
        return null
    }

    /**
     * Copies each item's file into destination, a folder the user picked in the system folder
     * picker, under the item's name and mime type. actionType names the action; only "copyTo"
     * comes with a destination, and without one nothing is copied and onError gets the
     * unknown-error text. onSuccess runs after the last file; the first failure stops the copy
     * and hands its message to onError. This blocks while copying, so callers run it off the main
     * thread.
     */
    fun performFileAction(
        activity: Activity,
        items: List<MediaItem>,
        destination: DocumentFile?,
        actionType: String,
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    ) {
        if (destination == null) {
            onError(activity.getString(R.string.unknown_error_occurred))
            return
        }
        try {
            for (item in items) {
                // A null result from createFile becomes an IOException, so the loop stops the same
                // way as for any other failure.
                val target = destination.createFile(item.mimeType, item.name)
                    ?: throw IOException("Cannot create ${item.name} in ${destination.name}")
                // use closes both the input and output streams even when copying fails. Files
                // copied before a failure are left in the destination.
                FileInputStream(File(item.path)).use { input ->
                    val output = activity.contentResolver.openOutputStream(target.uri)
                        ?: throw IOException("Cannot write ${item.name}")
                    output.use { input.copyTo(it) }
                }
            }
            onSuccess()
        } catch (e: Exception) {
            onError(e.message ?: e.toString())
        }
    }

    /**
     * Shows text in the custom_toast_1 layout, offset 260 pixels up from the bottom edge. It
     * differs from showCustomToast only in its layout and root view ids, and it must be called on
     * a looper thread because it does not hop to the main thread.
     */
    fun showCustomToastLayout1(activity: Activity, text: String) {
        val inflater = activity.layoutInflater
        val layout = inflater.inflate(
            R.layout.custom_toast_1,
            activity.findViewById(R.id.custom_toast_layout_1)
        )
        val textView = layout.findViewById<TextView>(R.id.tvToast)
        textView.text = text
        val toast = Toast(activity)
        toast.setGravity(Gravity.BOTTOM, 0, 260)
        toast.duration = Toast.LENGTH_SHORT
        toast.view = layout
        toast.show()
    }

    /**
     * Works like showCustomToastLayout1, using the custom_toast layout and the custom_toast_layout
     * root instead.
     */
    fun showCustomToast(activity: Activity, text: String) {
        val inflater = activity.layoutInflater
        val layout = inflater.inflate(
            R.layout.custom_toast, activity
                .findViewById(R.id.custom_toast_layout)
        )
        val textView = layout.findViewById<TextView>(R.id.tvToast)
        textView.text = text
        val toast = Toast(activity)
        toast.setGravity(Gravity.BOTTOM, 0, 260)
        toast.duration = Toast.LENGTH_SHORT
        toast.view = layout
        toast.show()
    }

    /**
     * The message is the error string followed directly by the exception's toString, shown as a
     * long toast from any thread.
     */
    fun showError(context: Context, exception: Exception) {
        val text = context.getString(R.string.error) + "${exception}"
        showToastSafely(context, text, Toast.LENGTH_LONG)
    }

    /**
     * The intent carries no new-task flag, so callers pass an Activity context.
     */
    fun startMainActivity(context: Context) {
        val intent = Intent(context, MainActivity::class.java)
        context.startActivity(intent)
    }

    /**
     * Inserts the row built by toFavorite, or deletes rows by the item's path. Any failure,
     * including the NullPointerException for a missing mediaStoreId, becomes an unknown-error
     * toast. The DAO calls run on the calling thread.
     */
    fun setFavorite(activity: BaseActivity, favoritesDao: FavoritesDao, mediaItem: MediaItem, favorite: Boolean) {
        try {
            if (favorite) {
                favoritesDao.insert(toFavorite(mediaItem))
                mediaItem.path
            } else {
                favoritesDao.deleteFavoritePath(mediaItem.path)
                mediaItem.path
            }
        } catch (ex: Exception) {
            val errorMsg = activity.getString(R.string.unknown_error_occurred)
            showToastSafely(activity, errorMsg, Toast.LENGTH_SHORT)
        }
    }

    /**
     * Shows the toast directly on the main thread and posts it to the main looper otherwise, so
     * background callers can use it. Exceptions are dropped, and showToast's activity checks run
     * only when the posted message runs.
     */
    fun showToastSafely(context: Context, message: String, duration: Int) {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                showToast(context, message, duration)
            } else {
                Handler(Looper.getMainLooper()).post { showToast(context, message, duration) }
            }
        } catch (ex: Exception) {
        }
    }

    /**
     * Points the favorite stored under oldPath at newPath, together with the parent folder and
     * file name that WindowHelper derives from newPath. A failure shows the unknown-error toast.
     */
    fun renameFavorite(activity: BaseActivity, favoritesDao: FavoritesDao, newPath: String, oldPath: String) {
        try {
            favoritesDao.updateFavorite(
                WindowHelper.getParentPath(newPath),
                newPath,
                WindowHelper.getFileName(newPath),
                oldPath
            )
        } catch (ex: Exception) {
            val errorMsg = activity.getString(R.string.unknown_error_occurred)
            showToastSafely(activity, errorMsg, Toast.LENGTH_SHORT)
        }
    }

    /** The item lists the viewer keeps per source mode; a mode asked for the first time starts empty. */
    private val cachedMedia = HashMap<MediaMode?, MutableList<MediaItem>>()

    /**
     * The same list object is returned for a mode on every call, so any changes a caller makes are
     * seen by later callers. null is a key of its own.
     */
    fun getCachedMedia(mode: MediaMode?): MutableList<MediaItem> = cachedMedia.getOrPut(mode) { mutableListOf() }

    /**
     * Sends [items] to the recycle bin. From Android 11 the system trash request (result 5456) is
     * launched for the items that have a uri; before that each file is moved into the app's trash
     * directory. Returns false when nothing could be sent or a move failed.
     */
    fun moveToTrash(activity: Activity, items: List<MediaItem>): Boolean {
        if (AppFlags.isAndroid11OrLater()) {
            val uris = items.mapNotNull { it.uri }
            if (uris.isEmpty()) return false
            // Returns true once the request is handed off; whether the user agreed is known only
            // from the activity result.
            activity.requestTrash(uris, true)
            return true
        }
        val trashDir = File(with(GalleryUtils) { activity.getTrashDirectory() })
        // The trash directory is created when it is missing, and false is returned if that fails.
        if (!trashDir.exists() && !trashDir.mkdirs()) return false
        // all stops at the first failed rename, so earlier items stay in the trash and later ones
        // are not moved. Each file keeps its own name inside the trash directory.
        return items.all { File(it.path).renameTo(File(trashDir, File(it.path).name)) }
    }
}
