/*
 * Marks two of three photos as favourites in MediaViewPagerActivity, opened as an album screen
 * opens it, and reads the paths FavoritesActivity's adapter lists. FavoritesActivity stays open
 * while the viewer un-marks one photo, so the last check shows its list follows later changes
 * without being rebuilt.
 */
package com.talnetix.iphonegallery

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.os.Looper
import com.talnetix.iphonegallery.model.MediaItem
import com.talnetix.iphonegallery.ui.activity.FavoritesActivity
import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity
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
 * Opens the viewer the way an album screen does (list in a cache file, position 1 of three photos),
 * swipes and marks two photos as favourites: FavoritesActivity lists those two, and un-marking one
 * in the viewer removes it from the list.
 */
@RunWith(RobolectricTestRunner::class)
class ViewerFavoritesTest {

    @Test
    fun favouritesMarkedInTheViewerAreListed() {
        val app = RuntimeEnvironment.getApplication()
        val items = threePhotos(app)
        // The static list is emptied before the viewer starts, so its pages come only from the
        // cache file written by openViewerAsAnAlbumDoes.
        MediaViewPagerActivity.mediaItems = mutableListOf()
        val viewer = openViewerAsAnAlbumDoes(items)
        settle()
        assertEquals(1, viewer.binding.viewPager.currentItem)
        assertEquals(items[1].path, viewer.currentItem?.path)

        // Marks items[1]; favoritePaths is polled rather than read once.
        viewer.favoriteIcon!!.performClick()
        waitFor { viewer.favoritePaths.size == 1 }
        // With smoothScroll false the pager jumps straight to page 2, so one settle makes items[2]
        // current.
        viewer.binding.viewPager.setCurrentItem(2, false)
        settle()
        assertEquals(items[2].path, viewer.currentItem?.path)
        viewer.favoriteIcon!!.performClick()
        waitFor { viewer.favoritePaths.size == 2 }

        val favourites = Robolectric.buildActivity(FavoritesActivity::class.java).setup().get()
        waitFor { listed(favourites).size == 2 }
        assertEquals(setOf(items[1].path, items[2].path), listed(favourites).toSet())

        // Still on items[2], a second tap on the icon un-marks it, leaving only items[1].
        viewer.favoriteIcon!!.performClick()
        waitFor { listed(favourites).size == 1 }
        assertEquals(listOf(items[1].path), listed(favourites))
    }

    /**
     * Maps each MediaItem in the list submitted to the adapter's FilterListAdapter owner to its
     * path.
     */
    private fun listed(activity: FavoritesActivity): List<String> =
        (activity.favoritesAdapter.owner as FilterListAdapter).currentList.map { (it as MediaItem).path }

    private fun threePhotos(app: android.app.Application): List<MediaItem> {
        val root = Environment.getExternalStorageDirectory()
        val dir = File(root, "DCIM/Camera").apply { mkdirs() }
        val files = (1..3).map { i ->
            File(dir, "IMG_$i.jpg").also { f ->
                val bmp = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
                FileOutputStream(f).use { bmp.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            }
        }
        registerMediaStore(root)
        // Ids are 1 to 3 by index rather than read from the store; 400x300 matches the bitmaps
        // written above.
        return files.mapIndexed { i, f ->
            MediaItem(i + 1L, Uri.fromFile(f), f.path, dir.path, f.name, f.lastModified(), f.lastModified(),
                f.lastModified(), MediaType.IMAGE, 400, 300, f.length(), "image/jpeg", 0)
        }
    }
}
