package com.talnetix.iphonegallery

import android.content.ContentUris
import android.content.Intent
import android.content.pm.ProviderInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import com.talnetix.iphonegallery.model.MediaItem
import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity
import devicemedia.MediaProviderStandIn
import java.io.File
import java.io.FileOutputStream
import java.io.FileWriter
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowDialog

/**
 * The viewer opened the way an album screen opens it (list in a cache file, position 1 of three
 * photos): swiping moves to another photo, and the slideshow started from the menu advances the pages
 * by itself.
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
        provider = MediaProviderStandIn(root)
        provider.attachInfo(app, ProviderInfo().apply { authority = MediaStore.AUTHORITY })
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, provider)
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
        val dataFile = File(app.cacheDir, "photo_gallery_both.json")
        FileWriter(dataFile).use { it.write(JsonConverter().toJson(items)) }
        val intent = Intent(app, MediaViewPagerActivity::class.java)
            .putExtra("selectedMediaItemPosition", 1)
            .putExtra("dataFileUri", Uri.fromFile(dataFile))
            .putExtra("isFrom", "folderMediaItem")
            .putExtra("folderPath", items[0].parentPath)
        val viewer = Robolectric.buildActivity(MediaViewPagerActivity::class.java, intent).setup().get()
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
}
