/*
 * Runs the "Set as" flow end to end with native graphics: a JPEG is written to external storage
 * and registered with a media store, the viewer opens on a one-item list from a cache file, and
 * for each of three dialog rows the intent the viewer starts is replayed into
 * SetWallpaperActivity. RecordingWallpaperManager, installed as a shadow through @Config, gathers
 * every setBitmap call in one shared companion list. Each pass therefore clears that list first
 * and then compares the recorded target flags with the expected ones in order. The last recorded
 * bitmap is checked for scaling against the height the shadow reports.
 */
package com.talnetix.iphonegallery

import android.app.WallpaperManager
import android.content.ContentUris
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import com.talnetix.iphonegallery.model.MediaItem
import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity
import com.talnetix.iphonegallery.ui.activity.SetWallpaperActivity
import java.io.File
import java.io.FileOutputStream
import java.io.FileWriter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog

/**
 * "Set as" from the viewer's menu: the dialog's Home, Lock and Both rows each open SetWallpaperActivity
 * titled for that choice, whose set button hands WallpaperManager the photo's bitmap for the screens it
 * names (FLAG_SYSTEM, FLAG_LOCK, both).
 * Robolectric's own WallpaperManager shadow needs android.app.wallpaper.WallpaperDescription, which its
 * SDK 35 runtime lacks, so [RecordingWallpaperManager] stands in for the two calls the app makes.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [RecordingWallpaperManager::class])
class WallpaperLockTest {

    @Test
    fun eachSetAsChoiceSetsTheScreensItNames() {
        val app = RuntimeEnvironment.getApplication()
        val root = Environment.getExternalStorageDirectory()
        val photo = File(root, "DCIM/Camera/IMG_W.jpg").apply { parentFile!!.mkdirs() }
        val bmp = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }
        FileOutputStream(photo).use { bmp.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        registerMediaStore(root)
        val base = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // Looks up the photo's row by its path; assertTrue inside use fails the test here if no
        // row was registered, before an id is read.
        val uri = app.contentResolver.query(base, arrayOf("_id"), "_data = ?", arrayOf(photo.path), null)!!.use {
            assertTrue(it.moveToFirst()); ContentUris.withAppendedId(base, it.getLong(0))
        }
        // The viewer opened the way an album screen opens it: its list in a cache file.
        val item = MediaItem(ContentUris.parseId(uri), uri, photo.path, photo.parent, photo.name, photo.lastModified(),
            photo.lastModified(), photo.lastModified(), MediaType.IMAGE, 400, 300, photo.length(), "image/jpeg", 0)
        val dataFile = File(app.cacheDir, "photo_gallery_both.json")
        FileWriter(dataFile).use { it.write(JsonConverter().toJson(listOf(item))) }
        // Empties the shared static list before any viewer is built, so nothing from an earlier
        // test is there.
        MediaViewPagerActivity.mediaItems = mutableListOf()
        val viewerIntent = Intent(app, MediaViewPagerActivity::class.java)
            .putExtra("selectedMediaItemPosition", 0)
            .putExtra("dataFileUri", Uri.fromFile(dataFile))
            .putExtra("isFrom", "folderMediaItem")
            .putExtra("folderPath", photo.parent)

        val choices = listOf(
            Triple(R.id.llHomeScreen, R.string.set_as_home_screen, listOf(WallpaperManager.FLAG_SYSTEM)),
            Triple(R.id.llLockScreen, R.string.set_as_lock_screen, listOf(WallpaperManager.FLAG_LOCK)),
            Triple(R.id.llBoth, R.string.set_both, listOf(WallpaperManager.FLAG_SYSTEM, WallpaperManager.FLAG_LOCK)))
        // Each choice gets a fresh viewer built from the same intent and data file.
        for ((row, title, flags) in choices) {
            // Calls from the previous choice would otherwise remain in the shared list.
            RecordingWallpaperManager.calls.clear()
            val viewer = Robolectric.buildActivity(MediaViewPagerActivity::class.java, viewerIntent).setup().get()
            settle()
            viewer.menuIcon!!.performClick()
            settle()
            shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.menuItemSetAs).performClick()
            settle()
            val dialog = ShadowDialog.getLatestDialog()
            // The row is picked before the set button, so the intent the viewer starts carries
            // that choice.
            dialog.findViewById<View>(row).performClick()
            dialog.findViewById<View>(R.id.btnSetWallpaper).performClick()

            // nextStartedActivity takes the intent the viewer started; Robolectric does not launch
            // it, so the test builds the activity from it.
            val activity = Robolectric.buildActivity(SetWallpaperActivity::class.java,
                shadowOf(viewer).nextStartedActivity).setup().get()
            settle()
            assertEquals(activity.getString(title), activity.binding.setAsText.text.toString())
            assertTrue(activity.binding.wallpaperPreview.imageView.drawable != null)
            activity.binding.primaryButton.performClick()
            // Keeps running the looper until the activity finishes, for up to 30 s, since the set
            // work may run in the background.
            waitFor { activity.isFinishing }
            // For Both, two calls are expected in order: FLAG_SYSTEM, then FLAG_LOCK.
            assertEquals(flags, RecordingWallpaperManager.calls.map { it.first })
        }
        // scaled to the wallpaper's height with the photo's ratio
        val set = RecordingWallpaperManager.calls.last().second
        assertEquals(RecordingWallpaperManager.height, set.height)
        // The photo is 400 by 300, so with a height of 960 the width should be 1280; the 2-pixel
        // slack allows for rounding.
        assertEquals(RecordingWallpaperManager.height * 4 / 3.0, set.width.toDouble(), 2.0)
    }
}

/** Records the bitmaps and targets the app hands WallpaperManager. */
@Implements(WallpaperManager::class)
class RecordingWallpaperManager {
    companion object {
        /**
         * Static, so calls from every shadowed WallpaperManager instance land in one list.
         */
        val calls = mutableListOf<Pair<Int, Bitmap>>()
        /**
         * Read from the system display metrics on each access; both the shadow and the assertions
         * use it.
         */
        val height: Int get() = Resources.getSystem().displayMetrics.heightPixels
    }

    @Implementation
    fun setBitmap(fullImage: Bitmap, visibleCropHint: Rect?, allowBackup: Boolean, which: Int): Int {
        calls.add(which to fullImage)
        // Returns the running count, so the first call yields 1 and every later result is higher.
        return calls.size
    }

    /**
     * Reporting the screen height here gives the scaling the height the test later expects.
     */
    @Implementation
    fun getDesiredMinimumHeight(): Int = height
}
