package com.talnetix.iphonegallery

import android.Manifest
import android.app.Activity
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import com.talnetix.iphonegallery.ui.activity.AlbumMediaItemActivity
import com.talnetix.iphonegallery.ui.activity.recyclebin.RecycleBinActivity
import com.talnetix.iphonegallery.ui.activity.recyclebin.RecycleBinDetailActivity
import devicemedia.MediaProviderStandIn
import java.io.File
import java.io.FileOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * A photo the user agreed to trash shows in the recycle bin, and only that one; a photo deleted from
 * its album with the recycle bin on goes there, and the recycle bin restores it or deletes it for good;
 * its detail screen restores one photo after another, closing when none is left; on Android 10 the album's
 * delete asks first and moves the photo to the app's bin folder.
 */
@RunWith(RobolectricTestRunner::class)
class RecycleBinListTest {

    @Test
    fun trashedPhotoIsListedInTheRecycleBin() {
        val app = RuntimeEnvironment.getApplication()
        val root = Environment.getExternalStorageDirectory()
        val dir = File(root, "DCIM/Camera").apply { mkdirs() }
        for (name in listOf("keep.jpg", "bin.jpg")) {
            val bmp = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }
            FileOutputStream(File(dir, name)).use { bmp.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        val provider = registerMediaStore(root)

        val images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val id = app.contentResolver.query(images, arrayOf(MediaStore.MediaColumns._ID),
            "${MediaStore.MediaColumns.DATA} = ?", arrayOf(File(dir, "bin.jpg").absolutePath), null)!!.use {
            it.moveToFirst(); it.getLong(0)
        }
        // the trash request the delete asks for, agreed to as the system would
        val request = MediaStore.createTrashRequest(app.contentResolver, listOf(ContentUris.withAppendedId(images, id)), true)
        provider.consent(shadowOf(request).savedIntent)

        val activity = Robolectric.buildActivity(RecycleBinActivity::class.java).setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        for (i in 0 until 50) {
            looper.idle()
            if (activity.mediaItems.isNotEmpty()) break
            Thread.sleep(100)
        }
        // the system renames a trashed file to .trashed-<expiry>-<name>
        val names = activity.mediaItems.map { File(it.path).name }
        assertEquals(1, names.size)
        assertTrue(names[0], names[0].startsWith(".trashed-") && names[0].endsWith("-bin.jpg"))
        assertEquals(1, activity.recycleBinAdapter.itemCount)
    }

    private val app = RuntimeEnvironment.getApplication()
    private val camera = File(Environment.getExternalStorageDirectory(), "DCIM/Camera")
    private lateinit var provider: MediaProviderStandIn

    /**
     * keep.jpg and the [trashed] photos in the Camera album; the [trashed] ones are selected in the
     * album screen and deleted from the selection bar with "move to recycle bin" on; the user agrees
     * to the system's trash request. Returns the recycle bin as the album screen's menu opens it.
     */
    fun trashFromAlbum(trashed: List<String> = listOf("bin.jpg")): RecycleBinActivity {
        camera.mkdirs()
        for (name in listOf("keep.jpg") + trashed) {
            val bmp = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }
            FileOutputStream(File(camera, name)).use { bmp.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        provider = registerMediaStore(Environment.getExternalStorageDirectory())
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        app.getSharedPreferences("PhotoGallery", Context.MODE_PRIVATE).edit().putBoolean("moveToRecyclerView1652", true).commit()
        AlbumMediaItemActivity.mediaItems = mutableListOf()

        val album = Robolectric.buildActivity(AlbumMediaItemActivity::class.java,
            Intent(app, AlbumMediaItemActivity::class.java).putExtra("folderPath", camera.path).putExtra("folderName", "Camera"))
            .setup().get()
        waitFor { AlbumMediaItemActivity.mediaItems.size == 1 + trashed.size }
        for (name in trashed) {
            AlbumMediaItemActivity.toggleItemSelection(album, AlbumMediaItemActivity.mediaItems.indexOfFirst { it.name == name })
        }
        album.binding.value.linearLayoutDelete.performClick()
        agreeTo(album, 5456)
        waitFor { AlbumMediaItemActivity.mediaItems.size == 1 }
        assertEquals("keep.jpg", AlbumMediaItemActivity.mediaItems.single().name)
        assertTrue(trashed.none { File(camera, it).exists() })

        album.onMenuItemSelected(R.id.menuItemRecycleBin)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(RecycleBinActivity::class.java.name, intent.component!!.className)
        val bin = Robolectric.buildActivity(RecycleBinActivity::class.java, intent).setup().get()
        waitFor { bin.mediaItems.size == trashed.size }
        assertEquals(trashed.toSet(), bin.mediaItems.map { originalName(it.path) }.toSet())
        return bin
    }

    /** The name a trashed file had: the system renames it to .trashed-<expiry>-<name>. */
    private fun originalName(trashedPath: String) = File(trashedPath).name.split('-', limit = 3)[2]

    /**
     * The system consent screen the app's create*Request opened: the user agrees (the provider does
     * what the system does), and the system hands [requestCode]'s RESULT_OK back to [activity].
     */
    private fun agreeTo(activity: Activity, requestCode: Int) {
        waitFor { shadowOf(activity).lastIntentSenderRequest?.requestCode == requestCode }
        val consent = generateSequence { shadowOf(app).nextStartedActivity }
            .first { it.action == MediaProviderStandIn.ACTION_CONSENT }
        provider.consent(consent)
        ReflectionHelpers.callInstanceMethod<Any>(activity, "onActivityResult",
            ClassParameter.from(Int::class.javaPrimitiveType!!, requestCode),
            ClassParameter.from(Int::class.javaPrimitiveType!!, Activity.RESULT_OK),
            ClassParameter.from(Intent::class.java, null))
        settle()
    }

    /** The bin grid's first cell, laid out as on a screen. */
    private fun firstCell(bin: RecycleBinActivity): View {
        val grid = bin.binding.recyclerView
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1080, 1920)
        return grid.findViewHolderForAdapterPosition(0)!!.itemView
    }

    /** Long-press on the bin's only item selects it, as the grid does. */
    fun selectOnlyItem(bin: RecycleBinActivity) {
        firstCell(bin).performLongClick()
        settle()
        assertEquals(1, bin.selectedItems.size)
    }

    @Test
    fun restoringFromTheRecycleBinPutsThePhotoBackInItsAlbum() {
        val bin = trashFromAlbum()
        selectOnlyItem(bin)
        bin.binding.ivRestore.performClick()
        agreeTo(bin, 5456)
        waitFor { bin.mediaItems.isEmpty() }
        assertTrue(File(camera, "bin.jpg").exists())
        AlbumMediaItemActivity.mediaItems = mutableListOf()
        Robolectric.buildActivity(AlbumMediaItemActivity::class.java,
            Intent(app, AlbumMediaItemActivity::class.java).putExtra("folderPath", camera.path).putExtra("folderName", "Camera"))
            .setup()
        waitFor { AlbumMediaItemActivity.mediaItems.size == 2 }
        assertEquals(setOf("keep.jpg", "bin.jpg"), AlbumMediaItemActivity.mediaItems.map { it.name }.toSet())
    }

    @Test
    fun restoringFromTheDetailScreenPutsThePhotoBackAndShowsTheNextUntilNoneIsLeft() {
        val bin = trashFromAlbum(listOf("bin.jpg", "bin2.jpg"))
        // a tap on the bin's item outside selection mode opens the detail screen at its position
        firstCell(bin).performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(RecycleBinDetailActivity::class.java.name, intent.component!!.className)
        assertEquals(0, intent.getIntExtra("selectedMediaItemPosition", -1))
        val detail = Robolectric.buildActivity(RecycleBinDetailActivity::class.java, intent).setup().get()
        val pager = detail.binding.viewPager
        fun shown() = (pager.adapter as MediaListAdapter2).getItem(pager.currentItem)
        waitFor { (pager.adapter?.itemCount ?: 0) == 2 }
        val first = originalName(shown().path)
        detail.binding.toolbar.restoreLayout.performClick()
        agreeTo(detail, 5456)
        assertTrue(File(camera, first).exists())
        // the screen stays and shows the photo still in the bin
        assertFalse(detail.isFinishing)
        assertEquals(1, pager.adapter!!.itemCount)
        val other = originalName(shown().path)
        assertEquals(setOf("bin.jpg", "bin2.jpg") - first, setOf(other))
        // restoring the last one closes it
        detail.binding.toolbar.restoreLayout.performClick()
        agreeTo(detail, 5456)
        assertTrue(File(camera, other).exists())
        assertTrue(detail.isFinishing)
    }

    @Test
    fun deletingFromTheRecycleBinRemovesThePhotoForGood() {
        val bin = trashFromAlbum()
        val trashed = File(bin.mediaItems.single().path)
        selectOnlyItem(bin)
        bin.binding.ivDelete.performClick()
        agreeTo(bin, 1232)
        waitFor { bin.mediaItems.isEmpty() }
        assertFalse(trashed.exists())
        assertEquals(listOf("keep.jpg"), camera.list()!!.toList())
    }

    @Test
    @Config(shadows = [ScannerReportsBack::class])
    fun onAndroid10DeletingFromTheAlbumAsksThenMovesThePhotoToTheBinFolder() {
        camera.mkdirs()
        for (name in listOf("keep.jpg", "bin.jpg")) {
            FileOutputStream(File(camera, name)).use {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
            }
        }
        provider = registerMediaStore(Environment.getExternalStorageDirectory())
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        app.getSharedPreferences("PhotoGallery", Context.MODE_PRIVATE).edit().putBoolean("moveToRecyclerView1652", true).commit()
        AlbumMediaItemActivity.mediaItems = mutableListOf()
        val album = Robolectric.buildActivity(AlbumMediaItemActivity::class.java,
            Intent(app, AlbumMediaItemActivity::class.java).putExtra("folderPath", camera.path).putExtra("folderName", "Camera"))
            .setup().get()
        waitFor { AlbumMediaItemActivity.mediaItems.size == 2 }
        AlbumMediaItemActivity.toggleItemSelection(album, AlbumMediaItemActivity.mediaItems.indexOfFirst { it.name == "bin.jpg" })
        deleteOnAndroid10(album.binding.value.linearLayoutDelete) { !File(camera, "bin.jpg").exists() && album.selectedItems.isEmpty() }
        assertEquals(listOf("keep.jpg"), camera.list()!!.toList())
        assertEquals(listOf("bin.jpg"), File(GalleryUtils.getTrashDirectory(album)).list()!!.toList())
    }
}
