package com.talnetix.iphonegallery

import android.content.pm.ProviderInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import com.talnetix.iphonegallery.model.MediaItem
import com.talnetix.iphonegallery.ui.activity.SearchActivity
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

/** Typing part of a file's name in Search lists that file; a query matching nothing shows the empty state. */
@RunWith(RobolectricTestRunner::class)
class SearchByNameTest {

    @Test
    fun typingPartOfANameListsTheFile() {
        val app = RuntimeEnvironment.getApplication()
        val root = Environment.getExternalStorageDirectory()
        val dir = File(root, "DCIM/Holiday").apply { mkdirs() }
        for (name in listOf("beach_sunset.jpg", "mountain.jpg")) {
            val bmp = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
            FileOutputStream(File(dir, name)).use { bmp.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        val provider = MediaProviderStandIn(root)
        provider.attachInfo(app, ProviderInfo().apply { authority = MediaStore.AUTHORITY })
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, provider)

        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        for (i in 0 until 50) {
            looper.idle()
            if (activity.searchAdapter?.items?.isNotEmpty() == true) break
            Thread.sleep(100)
        }

        activity.binding.searchView.setQuery("sunset", false)
        looper.idle()
        val found = activity.searchAdapter!!.filteredItems.filterIsInstance<MediaItem>().map { it.name }
        assertEquals(listOf("beach_sunset.jpg"), found)
        assertEquals(View.VISIBLE, activity.binding.resultsLayout.visibility)

        activity.binding.searchView.setQuery("zzzz", false)
        looper.idle()
        assertTrue(activity.searchAdapter!!.filteredItems.isEmpty())
        assertEquals(View.VISIBLE, activity.binding.emptyLayout.visibility)
    }
}
