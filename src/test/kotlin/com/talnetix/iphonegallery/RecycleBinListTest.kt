package com.talnetix.iphonegallery

import android.content.ContentUris
import android.content.pm.ProviderInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import com.talnetix.iphonegallery.ui.activity.recyclebin.RecycleBinActivity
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
import org.robolectric.shadows.ShadowContentResolver

/** A photo the user agreed to trash shows in the recycle bin, and only that one. */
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
        val provider = MediaProviderStandIn(root)
        provider.attachInfo(app, ProviderInfo().apply { authority = MediaStore.AUTHORITY })
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, provider)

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
}
