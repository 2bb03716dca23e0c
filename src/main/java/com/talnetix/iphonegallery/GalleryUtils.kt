/*
 * Collects the app's shared helpers in one singleton: storage and notification permission checks
 * and requests chosen by Android version, flags read from the "PhotoGallery" preferences, sharing
 * and deleting media files, and formatting and sorting for gallery lists. Deletion centres on
 * deleteFile, which works on the IO dispatcher and only logs its outcome. On Android 11 and later,
 * deleteSingleItem and deleteItems call it and then check whether each file still exists to decide
 * what to report through their callbacks. Below Android 11, both ask for confirmation in a dialog
 * first and delete files directly. groupByDate turns a media list into a list with a Date entry
 * before each new day's items, and the sort helpers pick one comparator per field and direction.
 */
package com.talnetix.iphonegallery

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import com.talnetix.iphonegallery.adsLoad.AppOpenManager
import com.talnetix.iphonegallery.model.Language
import com.talnetix.iphonegallery.model.MediaItem
import com.talnetix.iphonegallery.ui.activity.MainActivity
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.log10
import kotlin.math.pow

object GalleryUtils {

    var dialog: Dialog? = null

    /**
     * The copy target for a name already taken in [dir]: "[baseName](n)[extension]" with the
     * smallest n from 1 up that names no file yet.
     */
    fun firstFreeCopy(dir: String, baseName: String, extension: String): File {
        // Counting starts at 1 and stops at the first free name, so with "a(1).jpg" and "a(2).jpg"
        // already in dir the result is "a(3).jpg"; the plain "a.jpg" itself is never checked or
        // returned.
        var n = 1
        while (File("$dir/$baseName($n)$extension").exists()) n++
        return File("$dir/$baseName($n)$extension")
    }

    /**
     * Builds a new list on each call, so callers may mark a Language selected without affecting
     * later results; every entry starts unselected and pairs a native-script label and flag
     * drawable with a language code, and the add order is the display order.
     */
    fun getLanguages(): ArrayList<Language> {
        val languages = ArrayList<Language>()
        languages.add(Language("English", R.drawable.ic_english, "en", false))
        languages.add(Language("हिन्दी", R.drawable.ic_hindi, "hi", false))
        languages.add(Language("عربي", R.drawable.ic_arabic, "ar", false))
        languages.add(Language("বাংলা", R.drawable.ic_bengali, "bn", false))
        languages.add(Language("Français", R.drawable.ic_french, "fr", false))
        languages.add(Language("Deutsch", R.drawable.ic_german, "de", false))
        languages.add(Language("日本", R.drawable.ic_japanese, "ja", false))
        languages.add(Language("Português", R.drawable.ic_portuges, "pt", false))
        languages.add(Language("Русский", R.drawable.ic_russian, "ru", false))
        languages.add(Language("اردو", R.drawable.ic_urdu, "ur", false))
        languages.add(Language("Española", R.drawable.ic_spanish, "es", false))
        languages.add(Language("普通话", R.drawable.ic_chinese, "zh", false))
        return languages
    }

    // Method to check if the language screen has been viewed for the first time
    fun isLanguageScreenFirstTime(context: Context): Boolean {
        // The preference helpers here all read the private "PhotoGallery" file; a key that was
        // never written yields false, so a fresh install reports the screen as not yet seen.
        val prefs = context.getSharedPreferences("PhotoGallery", Context.MODE_PRIVATE)
        return prefs.getBoolean("languageScreenFirstTime6568", false)
    }

    fun hasLanguageSelected(context: Context): Boolean {
        val prefs = context.getSharedPreferences("PhotoGallery", Context.MODE_PRIVATE)

        // Any non-empty stored string counts as a selection, and a missing key reads as the empty
        // default, so a fresh install returns false.
        val languages = prefs.getString("language6566", "") ?: ""

        return languages.isNotEmpty()
    }

    fun isPermissionAsked(context: Context): Boolean {
        val prefs = context.getSharedPreferences("PhotoGallery", Context.MODE_PRIVATE)

        // Only presence is tested: any non-empty value under this key returns true, whatever it
        // holds.
        val languages = prefs.getString("permission656551", "") ?: ""

        return languages.isNotEmpty()
    }

    fun hasStoragePermissions(activity: Activity): Boolean {
        // Both branches need every listed permission granted: from Android 13, the media-read
        // permissions for both videos and images; earlier, both external-storage read and write. A
        // single missing grant returns false.
        return if (AppFlags.isAndroid13OrLater()) {
            arrayOf("android.permission.READ_MEDIA_VIDEO").all { permission ->
                CoroutineLauncher.checkSelfPermission(
                    activity, permission
                ) == PackageManager.PERMISSION_GRANTED
            } &&
                    arrayOf("android.permission.READ_MEDIA_IMAGES").all { permission ->
                        CoroutineLauncher.checkSelfPermission(
                            activity, permission
                        ) == PackageManager.PERMISSION_GRANTED
                    }
        } else {
            arrayOf(
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE"
            ).all { permission ->
                CoroutineLauncher.checkSelfPermission(
                    activity, permission
                ) == PackageManager.PERMISSION_GRANTED
            }
        }
    }

    fun requestStoragePermissions(activity: Activity) {
        // The flag is set before the request on both branches, and both permission sets use
        // request code 270, distinct from the 272 used for notifications.
        MainActivity.permissionFlowActive = true
        if (AppFlags.isAndroid13OrLater()) {
            CoroutineLauncher.requestPermissions(
                activity,
                arrayOf("android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_IMAGES"),
                270
            )
        } else {
            CoroutineLauncher.requestPermissions(
                activity,
                arrayOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"),
                270
            )
        }
    }

    fun requestNotificationPermission(activity: Activity) {
        // The flag is set on every version, while the request is only made from Android 13 on;
        // code 272 keeps its result apart from the storage request's 270.
        MainActivity.permissionFlowActive = true
        if (AppFlags.isAndroid13OrLater()) {
            CoroutineLauncher.requestPermissions(
                activity, arrayOf("android.permission.POST_NOTIFICATIONS"),
                272
            )
        }
    }

    fun openAppInStore(context: Context) {
        val hasAndroid10 = AppFlags.hasAndroid10
        AppOpenManager.setShowingAd(true)

        // The market URI is tried first; when no installed app handles it,
        // ActivityNotFoundException switches to the web listing for the same package name.
        try {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=${context.packageName}")
                )
            )
        } catch (e: ActivityNotFoundException) {
            // An exception from this second start is not caught here and reaches the caller.
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=${context.packageName}")
                )
            )
        }
    }

    suspend fun deleteSingleItem(
        activity: BaseActivity,
        path: String,
        callBack: (Any?, Any?) -> Unit
    ) {
        // Both flags are set before any deletion begins, on either version, and nothing in this
        // method resets them.
        AppFlags.isDeleteInProgress = true
        AppOpenManager.setShowingAd(true)

        if (AppFlags.isAndroid11OrLater()) {
            // On Android 11+, use MediaStore API for direct deletion
            deleteFile(activity, path)
            // deleteFile catches and logs its own errors, so the result is decided by checking the
            // path afterwards: the callback fires with (path, null) only when the file is gone and
            // stays silent otherwise.
            if (!File(path).exists()) {
                callBack.invoke(path, null)
            }
        } else {
            // On older versions, show confirmation dialog first
            val file = File(path)
            // Building and showing this dialog needs the UI thread, so on older versions the
            // coroutine calling this suspend function must be running on it; choosing cancel ends
            // the flow without a callback.
            AlertDialog.Builder(activity)
                .setTitle("Delete Item")
                .setMessage("Are you sure you want to delete this?")
                .setNegativeButton(activity.getString(R.string.cancel)) { dialog, _ ->
                    dialog.dismiss()
                }
                .setPositiveButton(activity.getString(R.string.ok)) { dialog, _ ->
                    dialog.dismiss()
                    try {
                        if (file.exists()) {
                            // The callback fires only for a file that existed and whose delete
                            // returned true; a missing file or a refused delete leaves it
                            // uncalled, and thrown errors are only logged.
                            if (file.delete()) {
                                callBack.invoke(path, null)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Log.e("SingleItem", "Exception in delete: ${e.localizedMessage}")
                    }
                }
                .show()
        }
    }

    fun shareFiles(paths: ArrayList<String>, activity: FragmentActivity) {
        // An empty list returns without building an intent or launching anything.
        if (paths.isNotEmpty()) {
            val uris = arrayListOf<Uri>()
            paths.forEach {
                // URIs are built on the calling thread before the coroutine starts; the authority
                // must match a FileProvider declared by the app, and getUriForFile throws for a
                // file outside that provider's configured paths, which this loop does not catch.
                uris.add(
                    FileProvider.getUriForFile(
                        activity,
                        "com.talnetix.iphonegallery.provider",
                        File(it)
                    )
                )
            }
            // Only building and starting the chooser runs in the IO-scoped coroutine, and any
            // exception there is logged rather than passed back.
            CoroutineLauncher.launch(
                CoroutineScopeFactory.create(AppDispatchers.IO)
            ) {
                try {
                    val intent = Intent().apply {
                        action = Intent.ACTION_SEND_MULTIPLE
                        putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
                        // The wildcard type lets one share carry a mix of images and videos, and
                        // the read-grant flag lets the receiving app open the content URIs without
                        // storage permission of its own.
                        type = "*/*"
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                    val chooser =
                        Intent.createChooser(intent, activity.getString(R.string.share_files))

                    activity.startActivity(chooser)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.e("shareFiles", "${e.localizedMessage}")

                }
            }

        }
    }

    suspend fun deleteFile(activity: BaseActivity, path: String?) {
        // A null path is logged and returns before any thread switch.
        if (path == null) {
            Log.e("deleteFile", "Path is null")
            return
        }

        // The whole deletion runs on the IO dispatcher and the caller suspends until it ends;
        // errors are caught inside, so callers learn the outcome only by checking the file
        // afterwards.
        val result = CoroutineLauncher.withContext(AppDispatchers.IO) {
            try {
                when {
                    // From Android 11, paths containing "Android/data" or "Android/media" go to
                    // the generic external files URI with no row lookup, while any other path is
                    // first looked up in MediaStore by its DATA column.
                    AppFlags.isAndroid11OrLater() -> {
                        // For Android 11+ (API 30+), use MediaStore API
                        val contentResolver = activity.contentResolver

                        // Check if file/path belongs to Android/data or Android/media
                        val isAndroidDataDir = path.contains("Android/data") ||
                                path.contains("Android/media")

                        // Create a URI for MediaStore based on path
                        val mediaUri = if (isAndroidDataDir) {
                            // For Android/data or Android/media directories, use a direct path approach
                            Uri.parse("content://media/external/file")
                        } else {
                            // For regular files, find existing URI
                            val queryUri = MediaStore.Files.getContentUri("external")
                            // Only the row ID is fetched, matched by exact equality with the
                            // stored file path, so a path that differs in case or separators finds
                            // no row.
                            val projection = arrayOf(MediaStore.Files.FileColumns._ID)
                            val selection = "${MediaStore.Files.FileColumns.DATA} = ?"
                            val selectionArgs = arrayOf(path)

                            // The first matching row gives its ID appended to the external files
                            // URI, e.g. row 42 becomes that URI ending in "/42"; no row, or a null
                            // cursor, leaves mediaUri null.
                            contentResolver.query(queryUri, projection, selection, selectionArgs, null)
                                ?.use { cursor ->
                                    if (cursor.moveToFirst()) {
                                        val id =
                                            cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID))
                                        ContentUris.withAppendedId(
                                            MediaStore.Files.getContentUri("external"),
                                            id
                                        )
                                    } else null
                                }
                        }

                        // The delete uses the same path selection on whichever URI was picked, so
                        // on the generic files URI it removes the rows whose DATA equals the path;
                        // more than zero rows counts as success.
                        if (mediaUri != null) {
                            // File exists in MediaStore, delete it
                            val selection = "${MediaStore.Files.FileColumns.DATA} = ?"
                            val selectionArgs = arrayOf(path)
                            val deleted =
                                contentResolver.delete(mediaUri, selection, selectionArgs) > 0
                            Log.d("deleteFile", "Delete via MediaStore - Success: $deleted")

                            // Also verify physical deletion
                            val fileCheck = File(path)
                            Log.d(
                                "deleteFile",
                                "File still exists after deletion? ${fileCheck.exists()}"
                            )

                            // If still exists and we have access, try direct delete
                            if (fileCheck.exists() && isAndroidDataDir) {
                                // A direct File.delete follows only for Android/data or
                                // Android/media paths still present after the MediaStore delete;
                                // other paths get no second attempt.
                                val directDeletion = fileCheck.delete()
                                Log.d("deleteFile", "Direct deletion result: $directDeletion")
                            }
                        } else if (isAndroidDataDir) {
                            // Special handling for Android/data directories which aren't in MediaStore
                            Log.d("deleteFile", "Using direct file deletion for Android/data path")
                            try {
                                val file = File(path)
                                val deleted = file.delete()
                                Log.d("deleteFile", "Direct file deletion result: $deleted")
                            } catch (e: Exception) {
                                Log.e("deleteFile", "Direct deletion error: ${e.localizedMessage}")
                            }
                        } else {
                            // Reached when a path outside those folders has no MediaStore row;
                            // nothing is deleted.
                            Log.e("deleteFile", "File not found in MediaStore or direct access")
                        }
                    }

                    else -> {
                        // For Android 10 and below, use direct file deletion
                        val file = File(path)
                        // Below Android 11 the file is deleted directly, and the media scanner
                        // broadcast for the same URI follows whether or not the delete succeeded,
                        // so the media index can drop the entry.
                        val deleted = file.delete()
                        Log.d("deleteFile", "Delete file result: $deleted")
                        // Send broadcast to notify system that file is deleted
                        activity.sendBroadcast(
                            Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.fromFile(file)
                            )
                        )
                    }
                }

                // Final verification
                val fileExists = File(path).exists()
                // This final existence check and log covers both version branches.
                Log.d("deleteFile", "File exists after all deletion attempts: $fileExists")

            } catch (e: Exception) {
                Log.e("deleteFile", "Deletion error: ${e.localizedMessage}")
                e.printStackTrace()
            }
        }
        if (result == null) {
            Log.e("deleteFile", "Path is null")
        }
    }

    @JvmStatic
    fun deleteItems(paths: ArrayList<String>, activity: FragmentActivity, callBack: (Any?) -> Unit) {
        // The two versions report differently: here the callback runs once with the list of paths
        // that no longer exist, while the older branch calls it once per deleted path with a
        // single String.
        if (AppFlags.isAndroid11OrLater()) {
            // For Android 11+, use MediaStore API
            val pathsToDelete = mutableListOf<Any>()
            // The progress dialog is shown before the coroutine starts, so this method must be
            // called on the UI thread; the dialog is dismissed on the UI thread together with the
            // callback.
            AppDialogs.showProgressDialog(activity)
            CoroutineLauncher.launch(
                CoroutineScopeFactory.create(AppDispatchers.IO)
            ) {
                for (path in paths) {
                    // The activity must be a BaseActivity or this cast throws; paths are deleted
                    // one after another, each waiting for its IO work to finish.
                    deleteFile(activity as BaseActivity, path)
                }
                Log.d("DebugList", "$pathsToDelete")
                // Success is judged by existence after all deletes, so a path that was already
                // missing before the call also lands in the result; an empty input yields an empty
                // list after the progress dialog has been shown and dismissed.
                val deletedPaths = ArrayList(paths.filter { !File(it).exists() })
                activity.runOnUiThread {
                    AppDialogs.dismissDialog(activity)
                    callBack.invoke(deletedPaths)
                }
            }
        } else {
            // For older Android versions, use direct file deletion
            val itemsToDelete = ArrayList<File>()
            val failedItems = mutableListOf<Any>()
            val deletedItems = ArrayList<String>()
            // On older versions the paths are wrapped as files first, and an empty input skips the
            // dialog and never calls back.
            paths.forEach { path ->
                itemsToDelete.add(File(path))
            }

            if (itemsToDelete.isNotEmpty()) {
                AlertDialog.Builder(activity)
                    .setTitle("Delete Items")
                    .setMessage("Are you sure you want to delete these items?")
                    .setNegativeButton(activity.getString(R.string.cancel)) { dialog, _ ->
                        dialog.dismiss()
                    }
                    .setPositiveButton(activity.getString(R.string.ok)) { dialog, _ ->
                        dialog.dismiss()
                        CoroutineLauncher.launch(
                            CoroutineScopeFactory.create(AppDispatchers.IO)
                        ) {
                            // Deletion runs after OK on an IO coroutine; a file already missing at
                            // that point is counted neither as deleted nor as failed.
                            itemsToDelete.forEach { file ->
                                try {
                                    if (file.exists()) {
                                        try {
                                            val deleted = file.delete()
                                            if (deleted) {
                                                deletedItems.add(file.absolutePath)
                                            } else {
                                                failedItems.add(file.absolutePath)
                                            }
                                            Log.d(
                                                "GalleryUtils",
                                                "Deleted: ${file.absolutePath} - Success: $deleted"
                                            )
                                        } catch (e: Exception) {
                                            failedItems.add(file.absolutePath)
                                            Log.e(
                                                "GalleryUtils",
                                                "Failed to delete ${file.absolutePath}: ${e.localizedMessage}"
                                            )
                                        }
                                    }
                                } catch (e: Exception) {
                                    failedItems.add(file.absolutePath)
                                    Log.e("GalleryUtils", "Exception in delete: ${e.localizedMessage}")
                                }
                            }

                            // The error dialog reports only the failed count and is posted to the
                            // UI thread separately from the callbacks below.
                            if (failedItems.isNotEmpty()) {
                                activity.runOnUiThread {
                                    AlertDialog.Builder(activity)
                                        .setTitle("Error")
                                        .setMessage("Failed to delete ${failedItems.size} items.")
                                        .setPositiveButton("OK") { dialog, _ ->
                                            dialog.dismiss()
                                        }
                                        .show()
                                }
                            }

                            // Each successfully deleted absolute path is passed to the callback in
                            // its own call, in input order.
                            activity.runOnUiThread {
                                deletedItems.forEach {
                                    callBack.invoke(it)
                                }
                            }
                        }

                    }
                    .show()
            }
        }
    }

    fun Activity.getTrashDirectory(): String {
        return "${Environment.getExternalStorageDirectory().absolutePath}/Android/media/$packageName/Gallery/.trash"
    }

    /**
     * The folder name comes from the app_name string resource, read at call time.
     */
    fun Activity.getRestoreDirectory(): String {
        return "${

            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)

        }/${getString(R.string.app_name)}/Restore"
    }

    /** The trash directory of [activity], for callers that pass the activity as an argument. */
    @JvmName("trashDirectoryOf")
    fun getTrashDirectory(activity: Activity): String = activity.getTrashDirectory()

    /** The restore directory of [activity], for callers that pass the activity as an argument. */
    @JvmName("restoreDirectoryOf")
    fun getRestoreDirectory(activity: Activity): String = activity.getRestoreDirectory()

    /**
     * Expects mediaList already ordered by date: each item is compared only with the last label's
     * day, so a label is added whenever the local calendar day changes, e.g. items on days A, A, B
     * give [label A, item, item, label B, item].
     */
    fun groupByDate(mediaList: List<MediaItem>): ArrayList<Any> {
        val groupedList = ArrayList<Any>()
        var previousDate: Date? = null

        for (mediaItem in mediaList) {
            // dateModified is in seconds; multiplying by 1000L gives the milliseconds Date
            // expects, computed in Long.
            val currentDate = Date(mediaItem.dateModified * 1000L)

            // Year, month and day of month are compared in the default time zone, so two items
            // only minutes apart can land under different labels around midnight.
            if (previousDate == null ||
                !Calendar.getInstance().apply { time = currentDate }.let { currentCal ->
                    val prevCal = Calendar.getInstance().apply { time = previousDate }
                    currentCal.get(Calendar.YEAR) == prevCal.get(Calendar.YEAR) &&
                            currentCal.get(Calendar.MONTH) == prevCal.get(Calendar.MONTH) &&
                            currentCal.get(Calendar.DAY_OF_MONTH) ==
                            prevCal.get(Calendar.DAY_OF_MONTH)
                }
            ) {
                // The label is the Date of the first item of that day, not midnight, and
                // previousDate moves only when a label is added.
                groupedList.add(currentDate) // Add a date label
                previousDate = currentDate
            }

            groupedList.add(mediaItem) // Add the actual MediaItem
        }

        return groupedList
    }

    fun formatDate(date: Date): String {
        // A fresh formatter on each call means no SimpleDateFormat instance is shared between
        // threads; month abbreviations follow the default locale.
        return SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(date)
    }

    fun sortMediaItems(
        mediaItems: List<MediaItem>,
        sortBy: SortField,
        sortOrder: SortOrder
    ): List<MediaItem> {
        // RANDOM shuffles the caller's list in place and returns that same list, so that list must
        // be mutable at runtime; every other choice returns a new sorted list and leaves the input
        // untouched.
        return if (sortBy == SortField.RANDOM) {
            Collections.shuffle(mediaItems) // No sorting needed for random order
            mediaItems
        } else {
            // Each field and direction maps to one comparator; a field not named in the inner when
            // falls to the type comparator.
            when (sortOrder) {
                SortOrder.ASCENDING -> when (sortBy) {
                    SortField.NAME -> mediaItems.sortedWith(MediaItemComparator.Name)
                    SortField.PATH -> mediaItems.sortedWith(MediaItemComparator.Path)
                    SortField.SIZE -> mediaItems.sortedWith(MediaItemComparator.Size)
                    SortField.DATE_MODIFIED -> mediaItems.sortedWith(MediaItemComparator.DateModified)
                    SortField.DATE_TAKEN -> mediaItems.sortedWith(MediaItemComparator.DateTaken)
                    else -> mediaItems.sortedWith(MediaItemComparator.Type)
                }

                SortOrder.DESCENDING -> when (sortBy) {
                    SortField.NAME -> mediaItems.sortedWith(MediaItemComparator.NameDescending)
                    SortField.PATH -> mediaItems.sortedWith(MediaItemComparator.PathDescending)
                    SortField.SIZE -> mediaItems.sortedWith(MediaItemComparator.SizeDescending)
                    SortField.DATE_MODIFIED -> mediaItems.sortedWith(MediaItemComparator.DateModifiedDescending)
                    SortField.DATE_TAKEN -> mediaItems.sortedWith(MediaItemComparator.DateTakenDescending)
                    else -> mediaItems.sortedWith(MediaItemComparator.TypeDescending)
                }
            }
        }
    }

    fun sortFolderItems(
        folderItems: List<Any>,
        sortBy: SortField,
        sortOrder: SortOrder
    ): List<Any> {
        // Uses the same dispatch as sortMediaItems, but over mixed folder entries, so the chosen
        // comparator receives elements typed only as Any.
        return if (sortBy == SortField.RANDOM) {
            Collections.shuffle(folderItems) // No sorting needed for random order
            folderItems
        } else {
            when (sortOrder) {
                SortOrder.ASCENDING -> when (sortBy) {
                    SortField.NAME -> folderItems.sortedWith(MediaSortComparator.Name)
                    SortField.PATH -> folderItems.sortedWith(MediaSortComparator.Path)
                    SortField.SIZE -> folderItems.sortedWith(MediaSortComparator.Size)
                    SortField.DATE_MODIFIED -> folderItems.sortedWith(MediaSortComparator.DateModified)
                    SortField.DATE_TAKEN -> folderItems.sortedWith(MediaSortComparator.DateTaken)
                    else -> folderItems.sortedWith(MediaSortComparator.Type)
                }

                SortOrder.DESCENDING -> when (sortBy) {
                    SortField.NAME -> folderItems.sortedWith(MediaSortComparator.NameDescending)
                    SortField.PATH -> folderItems.sortedWith(MediaSortComparator.PathDescending)
                    SortField.SIZE -> folderItems.sortedWith(MediaSortComparator.SizeDescending)
                    SortField.DATE_MODIFIED -> folderItems.sortedWith(MediaSortComparator.DateModifiedDescending)
                    SortField.DATE_TAKEN -> folderItems.sortedWith(MediaSortComparator.DateTakenDescending)
                    else -> folderItems.sortedWith(MediaSortComparator.TypeDescending)
                }
            }
        }
    }

    /**
     * valueOf needs the exact constant name, so a stored value in another case such as "name"
     * falls back to DATE_MODIFIED.
     */
    fun parseSortBy(value: String): SortField {
        return try {
            SortField.valueOf(value)
        } catch (e: IllegalArgumentException) {
            SortField.DATE_MODIFIED
        }
    }

    /**
     * Any string that is not exactly a SortOrder constant name falls back to DESCENDING.
     */
    fun parseSortOrder(value: String): SortOrder {
        return try {
            SortOrder.valueOf(value)
        } catch (e: IllegalArgumentException) {
            SortOrder.DESCENDING
        }
    }

    /**
     * Input is in seconds; the pattern gives a 12-hour clock with an AM/PM marker in the default
     * locale.
     */
    fun formatDateTime(dateInSeconds: Long): String {
        val date = Date(dateInSeconds * 1000) // Convert seconds to milliseconds
        val sdf = SimpleDateFormat("dd.MM.yyyy, hh:mm a", Locale.getDefault())
        return sdf.format(date)
    }

    fun formatDuration(millis: Long): String {
        val hours = TimeUnit.MILLISECONDS.toHours(millis)
        // Each unit is what remains after the larger ones are removed: 3,723,000 ms gives 1 h,
        // 62−60 = 2 min and 3723−120−3600 = 3 s, shown as "01:02:03"; 83,000 ms has no hours and
        // shows "01:23".
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(hours)
        val seconds =
            TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(minutes) - TimeUnit.HOURS.toSeconds(
                hours
            )

        return if (hours > 0) {
            "%02d:%02d:%02d".format(hours, minutes, seconds)
        } else {
            "%02d:%02d".format(minutes, seconds)
        }
    }

    /**
     * The sign is put in front of the unsigned form, e.g. −65,000 ms becomes "-01:05" and 0
     * becomes "+00:00".
     */
    fun formatSignedDuration(millis: Long): String {
        return if (millis >= 0) {
            "+${formatDuration(millis)}"
        } else {
            "-${formatDuration(abs(millis))}"
        }
    }

    fun formatFileSize(size: Long): String {
        // Zero and negative sizes return "0 B" before log10 is reached, since it has no usable
        // result for them.
        if (size <= 0) return "0 B"
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        // The unit index is the base-1024 group: for 1536 bytes, log10(1536)/log10(1024) ≈ 1.06
        // truncates to 1, and 1536/1024 = 1.5 prints "1.5 KB"; 500 bytes stays in group 0 as
        // "500.0 B".
        val digitGroups = (log10(size.toDouble()) / log10(1024.0)).toInt()
        return "%.1f %s".format(size / 1024.0.pow(digitGroups.toDouble()), units[digitGroups])
    }

    /**
     * Integer division gives the same split as formatDuration: 3,723,000 ms is 3723 s, which is 1
     * h, 2 min and 3 s, shown as "01:02:03"; leftover milliseconds are dropped.
     */
    fun formatElapsedTime(millis: Long): String {
        val seconds = millis / 1000
        val hours = seconds / 3600
        val minutes = (seconds % 3600) / 60
        val secs = seconds % 60

        return if (hours > 0) {
            "%02d:%02d:%02d".format(hours, minutes, secs)
        } else {
            "%02d:%02d".format(minutes, secs)
        }
    }

    /**
     * Compares year and day of year with the current time in the default time zone; the time of
     * day is ignored.
     */
    fun isToday(date: Date): Boolean {
        val today = Calendar.getInstance()
        val fileDate = Calendar.getInstance().apply { time = date }
        return today.get(Calendar.YEAR) == fileDate.get(Calendar.YEAR) &&
                today.get(Calendar.DAY_OF_YEAR) == fileDate.get(Calendar.DAY_OF_YEAR)
    }

    fun isYesterday(date: Date): Boolean {
        val yesterday = Calendar.getInstance()
        val fileDate = Calendar.getInstance().apply { time = date }
        // Calendar.add rolls across the year boundary, so on the first day of a year, a date on
        // the last day of the previous year counts as yesterday.
        yesterday.add(Calendar.DAY_OF_YEAR, -1)
        return yesterday.get(Calendar.YEAR) == fileDate.get(Calendar.YEAR) &&
                yesterday.get(Calendar.DAY_OF_YEAR) == fileDate.get(Calendar.DAY_OF_YEAR)
    }

    fun isRateUsSubmitted(context: Context): Boolean {
        val sp = context.getSharedPreferences("PhotoGallery", Context.MODE_PRIVATE)
        // Only the stored value 2 counts as submitted; a missing key reads as -1 and gives false.
        val showRating = sp.getInt("rateUsSubmitClick35", -1)
        return showRating == 2
    }

    /**
     * Whether storage is reached through a granted document tree, which the move and copy flows
     * rely on from Android 11 on.
     */
    fun hasStorageAccess(): Boolean = AppFlags.isAndroid11OrLater()
}
