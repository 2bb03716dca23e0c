package com.talnetix.iphonegallery

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talnetix.iphonegallery.model.MediaItem
import com.talnetix.iphonegallery.ui.activity.AlbumMediaItemActivity
import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity
import devicemedia.MediaProviderStandIn
import java.io.File
import java.io.FileOutputStream
import java.io.FileWriter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.Shadows.shadowOf

/**
 * Copy to / move to from an album screen (the selection bar's "more" menu) and from the viewer (its
 * "more" menu): the destination picker (the other album's cell) and the action button, as the user
 * does it.
 */
@RunWith(RobolectricTestRunner::class)
class AlbumCopyMoveTest {

    private val app = RuntimeEnvironment.getApplication()
    private val root = Environment.getExternalStorageDirectory()
    private val camera = File(root, "DCIM/Camera")
    private val screenshots = File(root, "Pictures/Screenshots")
    private lateinit var provider: MediaProviderStandIn

    private fun setUpMedia() {
        for ((dir, names) in listOf(camera to listOf("IMG_1.jpg", "IMG_2.jpg"), screenshots to listOf("S_1.jpg"))) {
            dir.mkdirs()
            for (name in names) {
                val bmp = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                FileOutputStream(File(dir, name)).use { bmp.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            }
        }
        provider = registerMediaStore(root)
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        AlbumMediaItemActivity.mediaItems = mutableListOf()
    }

    /** The Camera album as AlbumsFragment opens it, with [count] of its items selected. */
    private fun cameraAlbumWithSelection(count: Int): AlbumMediaItemActivity {
        val intent = Intent(app, AlbumMediaItemActivity::class.java)
            .putExtra("folderPath", camera.path).putExtra("folderName", "Camera")
        val album = Robolectric.buildActivity(AlbumMediaItemActivity::class.java, intent).setup().get()
        waitFor { AlbumMediaItemActivity.mediaItems.size == 2 }
        AlbumMediaItemActivity.mediaItems.sortBy { it.name }
        for (i in 0 until count) AlbumMediaItemActivity.toggleItemSelection(album, i)
        return album
    }

    /** "More" on the selection bar, then [menuItem] in its popup, then the Screenshots cell of the picker. */
    private fun pickScreenshots(album: AlbumMediaItemActivity, menuItem: Int) {
        chooseInMoreMenu(album.binding.value.linearLayoutMore, menuItem)
        tapScreenshotsIn(album.binding.value.rvAlbums)
        assertEquals(screenshots.path, album.pendingAction)
    }

    /** Taps the Screenshots cell of a destination picker (an AlbumAdapter grid). */
    private fun tapScreenshotsIn(picker: RecyclerView) {
        waitFor { picker.adapter!!.itemCount >= 2 }
        tapAlbumIn(picker, screenshots)
    }

    private fun indexed(dir: File): Set<String> =
        app.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.MediaColumns.DATA),
            "${MediaStore.MediaColumns.DATA} LIKE ?", arrayOf("${dir.path}/%"), null)!!.use { c ->
            generateSequence { if (c.moveToNext()) File(c.getString(0)).name else null }.toSet()
        }

    @Test
    fun copyingTwoPhotosPutsThemInBothAlbums() {
        setUpMedia()
        val album = cameraAlbumWithSelection(2)
        pickScreenshots(album, R.id.menuItemCopyTo)
        album.binding.value.btnActionView.performClick()
        waitFor { indexed(screenshots).size == 3 }
        assertEquals(setOf("IMG_1.jpg", "IMG_2.jpg", "S_1.jpg"), indexed(screenshots))
        assertEquals(setOf("IMG_1.jpg", "IMG_2.jpg"), indexed(camera))
        assertEquals(File(camera, "IMG_1.jpg").length(), File(screenshots, "IMG_1.jpg").length())
    }

    @Test
    fun copyingOntoTakenNamesKeepsTheirFilesAndNumbersTheCopy() {
        // Screenshots already holds an IMG_1.jpg and a smaller IMG_1(1).jpg
        screenshots.mkdirs()
        for (name in listOf("IMG_1.jpg", "IMG_1(1).jpg")) {
            FileOutputStream(File(screenshots, name)).use {
                Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
            }
        }
        val taken = File(screenshots, "IMG_1(1).jpg").length()
        setUpMedia()
        val album = cameraAlbumWithSelection(1)
        pickScreenshots(album, R.id.menuItemCopyTo)
        album.binding.value.btnActionView.performClick()
        // the copy is over once the album leaves selection mode
        waitFor { album.selectedItems.isEmpty() && "IMG_1(2).jpg" in indexed(screenshots) }
        assertEquals(taken, File(screenshots, "IMG_1(1).jpg").length())
        assertEquals(File(camera, "IMG_1.jpg").length(), File(screenshots, "IMG_1(2).jpg").length())
    }

    @Test
    fun movingAPhotoTakesItOutOfItsAlbumAndItsFavourite() {
        setUpMedia()
        // IMG_1 is marked as a favourite from the album's "more" menu first
        val first = cameraAlbumWithSelection(1)
        first.binding.value.linearLayoutMore.performClick()
        settle()
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.menuItemFavorites).performClick()
        val moved = File(camera, "IMG_1.jpg").path
        waitFor { favourites(first) == listOf(moved) }
        first.finish()

        // later the album is opened again and IMG_1 is moved to Screenshots
        AlbumMediaItemActivity.mediaItems = mutableListOf()
        val album = cameraAlbumWithSelection(1)
        assertTrue(album.selectedItems.single().isFavorite)
        pickScreenshots(album, R.id.menuItemMoveTo)
        album.binding.value.btnActionView.performClick()
        // the system's write-access prompt; the user agrees and the result comes back to the launcher
        val request = shadowOf(album).lastIntentSenderRequest
        val consent = generateSequence { shadowOf(app).nextStartedActivity }
            .first { it.action == MediaProviderStandIn.ACTION_CONSENT }
        assertEquals("create_write_request", provider.request(consent).method)
        provider.consent(consent)
        album.activityResultRegistry.dispatchResult(request.requestCode, Activity.RESULT_OK, Intent())
        waitFor { indexed(camera).size == 1 }
        assertEquals(setOf("IMG_2.jpg"), indexed(camera))
        assertEquals(setOf("IMG_1.jpg", "S_1.jpg"), indexed(screenshots))
        assertFalse(File(camera, "IMG_1.jpg").exists())
        // the album screen's move drops the moved photo's favourite rather than leave it at the old path
        waitFor { album.selectedItems.isEmpty() && moved !in favourites(album) }
        assertEquals(emptyList<String>(), favourites(album))
    }

    @Test
    @Config(shadows = [ScannerReportsBack::class])
    fun copyingFromTheViewerPutsThePhotoInTheOtherAlbum() {
        setUpMedia()
        // the viewer opened on IMG_1 of the Camera album, as the album screen opens it
        val items = listOf("IMG_1.jpg", "IMG_2.jpg").mapIndexed { i, name ->
            val f = File(camera, name)
            MediaItem(i + 1L, Uri.fromFile(f), f.path, camera.path, f.name, f.lastModified(), f.lastModified(),
                f.lastModified(), MediaType.IMAGE, 40, 30, f.length(), "image/jpeg", 0)
        }
        MediaViewPagerActivity.mediaItems = mutableListOf()
        val dataFile = File(app.cacheDir, "photo_gallery_both.json")
        FileWriter(dataFile).use { it.write(JsonConverter().toJson(items)) }
        val viewer = Robolectric.buildActivity(MediaViewPagerActivity::class.java,
            Intent(app, MediaViewPagerActivity::class.java).putExtra("selectedMediaItemPosition", 0)
                .putExtra("dataFileUri", Uri.fromFile(dataFile)).putExtra("isFrom", "folderMediaItem")
                .putExtra("folderPath", camera.path)).setup().get()
        waitFor { viewer.currentItem?.path == items[0].path }

        chooseInMoreMenu(viewer.menuIcon!!, R.id.menuItemCopyTo)
        assertEquals(View.VISIBLE, viewer.binding.clViewActions.visibility)
        tapScreenshotsIn(viewer.binding.recyclerView)
        assertEquals(screenshots.path, viewer.targetFolder)
        assertEquals(camera.path, viewer.folderPath)

        viewer.binding.btnActionView.performClick()
        waitFor { indexed(screenshots).size == 2 }
        assertEquals(setOf("IMG_1.jpg", "S_1.jpg"), indexed(screenshots))
        assertEquals(setOf("IMG_1.jpg", "IMG_2.jpg"), indexed(camera))
        waitFor { viewer.binding.clViewActions.visibility != View.VISIBLE }
    }

    /** The favourites table's paths (Room answers off the main thread only). */
    private fun favourites(album: AlbumMediaItemActivity): List<String> {
        var paths = emptyList<String>()
        kotlin.concurrent.thread { paths = album.favoritesDao.getFavoritePaths() }.join()
        return paths
    }
}


/** Taps a "more" button ([more]), then the row [row] of the menu it pops up. */
fun chooseInMoreMenu(more: View, row: Int) {
    more.performClick()
    settle()
    shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(row).performClick()
    settle()
}

/** Lays out a destination picker (an AlbumAdapter grid) and taps the album whose files lie in [folder]. */
fun tapAlbumIn(picker: RecyclerView, folder: File) {
    val adapter = picker.adapter as AlbumAdapter
    picker.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    picker.layout(0, 0, 1080, 1920)
    @Suppress("UNCHECKED_CAST")
    val folders = adapter.albumMap as HashMap<File, List<File>>
    @Suppress("UNCHECKED_CAST")
    val position = (adapter.source as List<File>).indexOfFirst { folders[it]!![0].parentFile == folder }
    picker.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.cardMain).performClick()
    settle()
}

/**
 * Taps [delete] as on Android 10 (SDK_INT 29 until [done] holds), then "move to trash" in the app's own
 * confirmation dialog, and waits for [done].
 */
fun deleteOnAndroid10(delete: View, done: () -> Boolean) {
    val sdk = android.os.Build.VERSION.SDK_INT
    org.robolectric.util.ReflectionHelpers.setStaticField(android.os.Build.VERSION::class.java, "SDK_INT", 29)
    try {
        delete.performClick()
        settle()
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnTrash).performClick()
        waitFor(done)
    } finally {
        org.robolectric.util.ReflectionHelpers.setStaticField(android.os.Build.VERSION::class.java, "SDK_INT", sdk)
    }
}

/** The device's media scanner reports each scanned path back to the caller; Robolectric's only records it. */
@Implements(MediaScannerConnection::class)
class ScannerReportsBack {
    companion object {
        @JvmStatic
        @Implementation
        fun scanFile(context: Context, paths: Array<String>?, mimeTypes: Array<String>?,
            callback: MediaScannerConnection.OnScanCompletedListener?) {
            paths?.forEach { callback?.onScanCompleted(it, null) }
        }
    }
}
