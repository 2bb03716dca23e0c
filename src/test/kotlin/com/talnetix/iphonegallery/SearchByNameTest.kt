package com.talnetix.iphonegallery

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Environment
import android.view.View
import com.talnetix.iphonegallery.model.MediaItem
import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity
import com.talnetix.iphonegallery.ui.activity.SearchActivity
import java.io.File
import java.io.FileOutputStream
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Typing part of a file's name in Search lists that file; each query searches the whole list, so a
 * second query finds what the first left out, a tap on a found file opens the viewer on it, and clearing the text lists everything again; a query
 * matching nothing shows the no-data view, and one that finds a file again hides it.
 */
@RunWith(RobolectricTestRunner::class)
class SearchByNameTest {

    @Test
    fun typingPartOfANameListsTheFile() {
        val app = RuntimeEnvironment.getApplication()
        val root = Environment.getExternalStorageDirectory()
        val dir = File(root, "DCIM/Holiday").apply { mkdirs() }
        for (name in listOf("beach_sunset.jpg", "mountain.jpg", "cat.jpg")) {
            val bmp = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
            FileOutputStream(File(dir, name)).use { bmp.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        registerMediaStore(root)

        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        waitFor { activity.searchAdapter?.items?.isNotEmpty() == true }
        val adapter = activity.searchAdapter!!
        val all = adapter.items.toList()
        // The names of the files the list shows.
        fun shown() = (0 until adapter.itemCount).map { adapter.filteredItems[it] }.filterIsInstance<MediaItem>().map { it.name }

        activity.binding.searchView.setQuery("beach", false)
        settle()
        assertEquals(listOf("beach_sunset.jpg"), shown())
        // resultsLayout is the binding's name for the no-data view (rlNoData): hidden while a query finds files.
        assertEquals(View.GONE, activity.binding.resultsLayout.visibility)

        activity.binding.searchView.setQuery("cat", false)
        settle()
        assertEquals(listOf("cat.jpg"), shown())
        // A tap on the found file opens the viewer on it.
        val row = (0 until adapter.itemCount).first { (adapter.filteredItems[it] as? MediaItem)?.name == "cat.jpg" }
        activity.binding.rvSearch.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(R.id.cardMain).performClick()
        val viewer = shadowOf(app).nextStartedActivity
        assertEquals(MediaViewPagerActivity::class.java.name, viewer.component!!.className)
        assertEquals(0, viewer.getIntExtra("selectedMediaItemPosition", -1))
        assertEquals((adapter.filteredItems[row] as MediaItem).uri.toString(), viewer.getStringExtra("mediaUri"))

        activity.binding.searchView.setQuery("", false)
        settle()
        assertEquals(all, adapter.filteredItems)
        assertEquals(setOf("beach_sunset.jpg", "mountain.jpg", "cat.jpg"), shown().toSet())

        activity.binding.searchView.setQuery("zzzz", false)
        settle()
        assertEquals(0, adapter.itemCount)
        assertEquals(View.VISIBLE, activity.binding.resultsLayout.visibility)
        assertEquals(View.VISIBLE, activity.binding.emptyLayout.visibility)

        // A later query that finds a file hides the no-data view again.
        activity.binding.searchView.setQuery("cat", false)
        settle()
        assertEquals(listOf("cat.jpg"), shown())
        assertEquals(View.GONE, activity.binding.resultsLayout.visibility)
    }
}
