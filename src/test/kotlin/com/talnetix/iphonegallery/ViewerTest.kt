package com.talnetix.iphonegallery

import android.app.Activity
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.print.PrintAttributes
import android.print.PrintManager
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import com.talnetix.iphonegallery.model.MediaItem
import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity
import devicemedia.MediaProviderStandIn
import java.io.File
import java.io.FileOutputStream
import java.io.FileWriter
import java.lang.reflect.Proxy
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers

/**
 * The viewer opened the way an album screen opens it (list in a cache file, position 1 of three
 * photos): swiping moves to another photo, and the slideshow started from the menu advances the pages
 * by itself; rename changes the file's name in the media store and on disk; details show the photo's
 * name, folder and size; print hands the photo to the PrintManager.
 */
@RunWith(RobolectricTestRunner::class)
class ViewerTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var provider: MediaProviderStandIn
    private lateinit var items: List<MediaItem>

    @Before
    fun threePhotos() {
        val root = Environment.getExternalStorageDirectory()
        val dir = File(root, "DCIM/Camera").apply { mkdirs() }
        for (i in 1..3) {
            val bmp = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }
            FileOutputStream(File(dir, "IMG_$i.jpg")).use { bmp.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        provider = registerMediaStore(root)
        val found = mutableListOf<MediaItem>()
        app.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA), null, null,
            MediaStore.Images.Media.DATA)!!.use { c ->
            while (c.moveToNext()) {
                val id = c.getLong(0)
                val f = File(c.getString(1))
                found += MediaItem(id, ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id),
                    f.path, dir.path, f.name, f.lastModified(), f.lastModified(), f.lastModified(),
                    MediaType.IMAGE, 400, 300, f.length(), "image/jpeg", 0)
            }
        }
        items = found
        MediaViewPagerActivity.mediaItems = mutableListOf()
    }

    private fun openViewer(): MediaViewPagerActivity {
        val viewer = openViewerAsAnAlbumDoes(items)
        shadowOf(Looper.getMainLooper()).idle()
        return viewer
    }

    private fun menuRow(viewer: MediaViewPagerActivity, id: Int) {
        viewer.menuIcon!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun swipeAndSlideshowMoveThroughThePhotos() {
        val viewer = openViewer()
        assertEquals(3, viewer.binding.viewPager.adapter!!.itemCount)
        assertEquals(1, viewer.binding.viewPager.currentItem)
        viewer.binding.viewPager.setCurrentItem(0, false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(items[0].path, viewer.currentItem?.path)

        menuRow(viewer, R.id.menuItemSlideShow)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnOk).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7))
        assertEquals(2, viewer.binding.viewPager.currentItem)
        assertEquals(items[2].path, viewer.currentItem?.path)
    }

    @Test
    fun renameChangesTheFileNameInTheStoreAndOnDisk() {
        val viewer = openViewer()
        val item = viewer.currentItem!!
        // The menu's rename row asks the system for write access (createWriteRequest) only for
        // /storage/emulated/ paths, which the test's storage is not; the system's answer, request 2003
        // granted, is handed back as it would come from the consent screen.
        shadowOf(viewer).callOnActivityResult(2003, Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as RenameItemDialog
        assertEquals("IMG_2", dialog.titleEditText.text.toString())
        dialog.titleEditText.setText("holiday")
        dialog.findViewById<View>(R.id.clOk).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        val renamed = File(File(item.path).parentFile, "holiday.jpg")
        assertTrue(renamed.exists())
        assertFalse(File(item.path).exists())
        val stored = app.contentResolver.query(item.uri!!, arrayOf(MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.DISPLAY_NAME), null, null, null)!!.use { it.moveToFirst(); it.getString(0) to it.getString(1) }
        assertEquals(renamed.path to "holiday.jpg", stored)
        assertEquals("holiday.jpg", viewer.pageCountText!!.text.toString())
        assertEquals(renamed.path, viewer.currentItem?.path)
    }

    @Test
    fun detailsShowTheNameFolderAndSize() {
        val viewer = openViewer()
        val item = items[1]
        viewer.rightLayout!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("IMG_2.jpg", dialog.findViewById<TextView>(R.id.tvMediaName).text.toString())
        assertEquals(item.parentPath, dialog.findViewById<TextView>(R.id.tvMediaPath).text.toString())
        assertEquals(GalleryUtils.formatFileSize(File(item.path).length()),
            dialog.findViewById<TextView>(R.id.tvMediaSize).text.toString())
        dialog.findViewById<View>(R.id.btnOk).performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun printHandsThePhotoToThePrintManager() {
        // As on a device, the activity gets its own base context (whose outer context is the
        // activity), which the print handler asks for the PrintManager.
        System.setProperty("robolectric.createActivityContexts", "true")
        val viewer = try { openViewer() } finally { System.clearProperty("robolectric.createActivityContexts") }
        // The print service the device would run: it records what PrintManager.print hands it.
        val printed = mutableListOf<List<Any?>>()
        val service = Class.forName("android.print.IPrintManager")
        val printManager = viewer.appContext!!.getSystemService(Context.PRINT_SERVICE) as PrintManager
        ReflectionHelpers.setField(printManager, "mService", Proxy.newProxyInstance(service.classLoader, arrayOf(service)) { _, m, args ->
            if (m.name == "print") printed += args.toList()
            null
        })
        menuRow(viewer, R.id.menuItemPrint)

        assertEquals(1, printed.size)
        val (jobName, delegate, attributes) = printed[0]
        assertEquals("IMG_2.jpg", jobName)
        assertEquals(PrintAttributes.COLOR_MODE_COLOR, (attributes as PrintAttributes).colorMode)
        val adapter = ReflectionHelpers.getField<Any>(delegate, "mDocumentAdapter")
        assertEquals(items[1].uri, ReflectionHelpers.getField<Uri>(adapter, "mImageFile"))
        assertEquals("IMG_2.jpg", ReflectionHelpers.getField<String>(adapter, "mJobName"))
    }
}

/** Opens the viewer on the second of [items] as an album screen does: the list in a cache file, the album's path. */
fun openViewerAsAnAlbumDoes(items: List<MediaItem>): MediaViewPagerActivity {
    val app = RuntimeEnvironment.getApplication()
    val dataFile = File(app.cacheDir, "photo_gallery_both.json")
    FileWriter(dataFile).use { it.write(JsonConverter().toJson(items)) }
    val intent = Intent(app, MediaViewPagerActivity::class.java)
        .putExtra("selectedMediaItemPosition", 1)
        .putExtra("dataFileUri", Uri.fromFile(dataFile))
        .putExtra("isFrom", "folderMediaItem")
        .putExtra("folderPath", items[0].parentPath)
    return Robolectric.buildActivity(MediaViewPagerActivity::class.java, intent).setup().get()
}
