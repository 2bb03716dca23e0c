package com.talnetix.iphonegallery

import android.Manifest
import android.content.Intent
import android.content.pm.ProviderInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import com.talnetix.iphonegallery.ui.activity.AlbumMediaItemActivity
import com.talnetix.iphonegallery.ui.activity.MainActivity
import devicemedia.MediaProviderStandIn
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver

/** The Albums tab of the main screen lists the media store's albums with their counts. */
@RunWith(RobolectricTestRunner::class)
class AlbumsTabTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun photos(folder: String, n: Int) {
        val dir = File(Environment.getExternalStorageDirectory(), folder).apply { mkdirs() }
        for (i in 1..n) {
            val bmp = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
            FileOutputStream(File(dir, "IMG_$i.jpg")).use { bmp.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
    }

    private fun register() {
        val provider = MediaProviderStandIn(Environment.getExternalStorageDirectory())
        provider.attachInfo(app, ProviderInfo().apply { authority = MediaStore.AUTHORITY })
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, provider)
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    private fun albumsFragment(): AlbumsFragment {
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return activity.supportFragmentManager.fragments.filterIsInstance<AlbumsFragment>().single()
    }

    private fun waitFor(cond: () -> Boolean) {
        repeat(50) {
            if (cond()) return
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        }
    }

    @Test
    fun twoFoldersShowTwoAlbumsWithTheirCounts() {
        photos("DCIM/Camera", 3)
        photos("Pictures/Screenshots", 1)
        register()
        val fragment = albumsFragment()
        val list: RecyclerView = fragment._binding.rvAlbumsMedia
        waitFor { (list.adapter?.itemCount ?: 0) >= 2 }
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals(mapOf("Camera" to 3, "Screenshots" to 1), fragment.folderItems.associate { it.folderName to it.mediaList.size })
    }

    @Test
    fun emptyStoreShowsTheNoDataView() {
        register()
        val fragment = albumsFragment()
        waitFor { fragment._binding.rlNoData.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, fragment._binding.rlNoData.visibility)
        assertEquals(View.GONE, fragment._binding.rvAlbumsMedia.visibility)
    }

    @Test
    fun tappingAnAlbumOpensItsItems() {
        photos("DCIM/Camera", 2)
        photos("Pictures/Screenshots", 1)
        register()
        val fragment = albumsFragment()
        val list: RecyclerView = fragment._binding.rvAlbumsMedia
        waitFor { fragment.folderItems.size == 2 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val position = fragment.folderItems.indexOfFirst { it.folderName == "Camera" }
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.cardMain).performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(AlbumMediaItemActivity::class.java.name, intent.component!!.className)
        assertEquals("Camera", intent.getStringExtra("folderName"))
        val album = Robolectric.buildActivity(AlbumMediaItemActivity::class.java, intent).setup().get()
        val items: RecyclerView = album.findViewById(R.id.rvMediaItems)
        waitFor { (items.adapter?.itemCount ?: 0) >= 2 }
        assertEquals(2, items.adapter!!.itemCount)
    }
}
