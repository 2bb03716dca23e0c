package com.talnetix.iphonegallery

import android.app.WallpaperManager
import android.content.ContentUris
import android.content.Intent
import android.content.pm.ProviderInfo
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import com.talnetix.iphonegallery.ui.activity.SetWallpaperActivity
import devicemedia.MediaProviderStandIn
import java.io.File
import java.io.FileOutputStream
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
import org.robolectric.shadows.ShadowContentResolver

/**
 * "Set as" lock screen: the viewer starts SetWallpaperActivity with the photo's uri and wallpaperSetType 1;
 * the set button hands WallpaperManager the photo's bitmap for FLAG_LOCK only.
 * Robolectric's own WallpaperManager shadow needs android.app.wallpaper.WallpaperDescription, which its
 * SDK 35 runtime lacks, so [RecordingWallpaperManager] stands in for the two calls the app makes.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [RecordingWallpaperManager::class])
class WallpaperLockTest {

    @Test
    fun lockScreenGetsTheBitmapForFlagLockOnly() {
        RecordingWallpaperManager.calls.clear()
        val app = RuntimeEnvironment.getApplication()
        val root = Environment.getExternalStorageDirectory()
        val photo = File(root, "DCIM/Camera/IMG_W.jpg").apply { parentFile!!.mkdirs() }
        val bmp = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }
        FileOutputStream(photo).use { bmp.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val provider = MediaProviderStandIn(root)
        provider.attachInfo(app, ProviderInfo().apply { authority = MediaStore.AUTHORITY })
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, provider)
        val base = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val uri = app.contentResolver.query(base, arrayOf("_id"), "_data = ?", arrayOf(photo.path), null)!!.use {
            assertTrue(it.moveToFirst()); ContentUris.withAppendedId(base, it.getLong(0))
        }

        // As MediaViewerClickAction sends it for "Lock screen" (wallpaperSetType 1).
        val intent = Intent(Intent.ACTION_VIEW, uri, app, SetWallpaperActivity::class.java).putExtra("wallpaperSetType", 1)
        val controller = Robolectric.buildActivity(SetWallpaperActivity::class.java, intent).setup()
        val activity = controller.get()
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        assertEquals(activity.getString(R.string.set_as_lock_screen), activity.binding.setAsText.text.toString())
        assertTrue(activity.binding.wallpaperPreview.imageView.drawable != null)

        activity.binding.primaryButton.performClick()
        for (i in 0 until 50) {
            looper.idle()
            if (RecordingWallpaperManager.calls.isNotEmpty() && activity.isFinishing) break
            Thread.sleep(100)
        }
        assertEquals(listOf(WallpaperManager.FLAG_LOCK), RecordingWallpaperManager.calls.map { it.first })
        val set = RecordingWallpaperManager.calls.single().second
        // scaled to the wallpaper's height with the photo's ratio
        assertEquals(RecordingWallpaperManager.height, set.height)
        assertEquals(RecordingWallpaperManager.height * 4 / 3.0, set.width.toDouble(), 2.0)
        assertTrue(activity.isFinishing)
    }
}

/** Records the bitmaps and targets the app hands WallpaperManager. */
@Implements(WallpaperManager::class)
class RecordingWallpaperManager {
    companion object {
        val calls = mutableListOf<Pair<Int, Bitmap>>()
        val height: Int get() = Resources.getSystem().displayMetrics.heightPixels
    }

    @Implementation
    fun setBitmap(fullImage: Bitmap, visibleCropHint: Rect?, allowBackup: Boolean, which: Int): Int {
        calls.add(which to fullImage)
        return calls.size
    }

    @Implementation
    fun getDesiredMinimumHeight(): Int = height
}
