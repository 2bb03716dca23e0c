/*
 * Drives the main screen's Photos tab against four JPEGs written to DCIM/Camera with staggered
 * modification times and indexed through registerMediaStore. The @Before step also clears the
 * PhotoGallery preferences and resets the AppFlags and the fragment's static media list. It
 * empties FileProvider's root cache too, so state from an earlier test does not carry over. Each
 * test opens the tab through photosTab, which waits until the adapter holds four MediaItem rows.
 * It then lays the RecyclerView out at a fixed size so that cells exist, taps cells, menus and
 * dialogs, and checks rows, icons, stored preferences, started intents and files.
 */
package com.talnetix.iphonegallery

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talnetix.iphonegallery.model.MediaItem
import com.talnetix.iphonegallery.ui.activity.MainActivity
import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity
import devicemedia.MediaProviderStandIn
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import android.app.Activity
import org.junit.Assert.assertFalse

/**
 * The Photos tab: its menu item and icon, the grid once loaded, every photo under its date header, the sort order
 * kept, the column count, selection and share, opening a photo, a photo deleted meanwhile gone when the tab comes back,
 * and on Android 10 a deleted photo moved to the app's bin folder after its confirmation dialog.
 */
@RunWith(RobolectricTestRunner::class)
class PhotosTabTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * One day in milliseconds, used to backdate the files.
     */
    private val day = 24L * 3600 * 1000
    private lateinit var provider: MediaProviderStandIn
    private lateinit var main: ActivityController<MainActivity>

    /** Four photos taken on three days: two ten days ago, one five days ago, one three days ago. */
    @Before
    fun photos() {
        val dir = File(Environment.getExternalStorageDirectory(), "DCIM/Camera").apply { mkdirs() }
        val now = System.currentTimeMillis()
        // The ages give three calendar days: a and b ten days back (b one minute older than a), c
        // five days back and d three days back. The tests check that the tab groups and sorts by
        // these times.
        for ((name, age) in listOf("a.jpg" to 10 * day, "b.jpg" to 10 * day + 60_000, "c.jpg" to 5 * day, "d.jpg" to 3 * day)) {
            // eraseColor fills the bitmap with red before it is compressed.
            val bmp = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
            val f = File(dir, name)
            FileOutputStream(f).use { bmp.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            // The file time is set after the write, because writing would otherwise leave it at
            // the current time.
            f.setLastModified(now - age)
        }
        // The store is registered over the whole external storage root, so the Screenshots folder
        // a test creates later lies under the same root.
        provider = registerMediaStore(Environment.getExternalStorageDirectory())
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // commit() writes synchronously, so the cleared preferences are in place before
        // MainActivity reads them.
        app.getSharedPreferences("PhotoGallery", Context.MODE_PRIVATE).edit().clear().commit()
        // The AppFlags are static, so they are reset here rather than left as an earlier test set
        // them.
        AppFlags.hasAndroid9 = false
        AppFlags.isActionViewOpen = false
        // The fragment's media list is static, so it is replaced to drop rows kept from an earlier
        // test.
        PhotoGalleryFragment.mediaItems = ArrayList()
        // FileProvider keeps each authority's roots in a static cache; this test's storage folder is new.
        androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
            .let { (it.get(null) as MutableMap<*, *>).clear() }
    }

    /** Opens the main screen, taps the bottom menu's Photos item and waits for the tab's four photos. */
    private fun photosTab(): PhotoGalleryFragment {
        // The controller is stored in main so tests can pause and resume this same activity.
        main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()
        val activity = main.get()
        activity.findViewById<View>(R.id.bottomMenuPhotos).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<PhotoGalleryFragment>().single()
        // Polls up to 150 times. Each pass sleeps 100 ms on the test thread and advances the
        // looper 500 ms, which lets loading work finish and post its results. After the last pass
        // the fragment is returned anyway, and the callers' assertions report the missing rows.
        repeat(150) {
            if (rows(fragment).count { it is MediaItem } == 4) return fragment
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        }
        return fragment
    }

    /**
     * Reads the differ's current list, which mixes Date header rows with MediaItem rows. A null
     * adapter or differ gives an empty list.
     */
    private fun rows(fragment: PhotoGalleryFragment): List<Any> = fragment.adapter?.differ?.currentList ?: emptyList()

    private fun laidOut(fragment: PhotoGalleryFragment): RecyclerView {
        val list = fragment._binding.rvPhotoItems
        // The list is measured and laid out at 1080×1920 by hand so that view holders bind.
        // Without this, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list
    }

    /**
     * The non-null assertion fails if the row at that position has no bound holder after layout.
     */
    private fun cell(list: RecyclerView, position: Int): View = list.findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun threeDatesShowThreeHeadersNewestFirstAndTappingAPhotoOpensTheViewerAtIt() {
        val fragment = photosTab()
        val list = laidOut(fragment)
        // Headers are the Date rows, and three distinct days give three of them.
        val headers = rows(fragment).filterIsInstance<Date>()
        assertEquals(3, headers.size)
        assertEquals(headers.sortedDescending(), headers)
        val shown = (0 until rows(fragment).size).filter { rows(fragment)[it] is Date }
            .map { cell(list, it).findViewById<TextView>(R.id.tvHeader).text.toString() }
        assertEquals(headers.map { GalleryUtils.formatDate(it) }, shown)
        // The fast scroller's popup shows the date of the row it is dragged to, headers counted among the rows.
        val popup = rows(fragment).indices.map { fragment.adapter!!.onChange(it).toString() }
        var day = ""
        assertEquals(rows(fragment).map { row -> if (row is Date) day = GalleryUtils.formatDate(row); day }, popup)

        // The oldest day holds two photos; the second of them is the last row, the fourth photo.
        val last = rows(fragment).size - 1
        // The last row is tapped to open the viewer at that photo.
        cell(list, last).performClick()
        // Started intents without a component are skipped, and the first explicit one is taken.
        val intent = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component != null }
        assertEquals(MediaViewPagerActivity::class.java.name, intent.component!!.className)
        // The position counts photos only. With three headers and four photos there are seven
        // rows, and the last row is photo index 3.
        assertEquals(3, intent.getIntExtra("selectedMediaItemPosition", -1))
        assertEquals("photosFragment", intent.getStringExtra("isFrom"))
    }

    @Test
    fun oldestFirstChosenInTheSortDialogStaysWhenTheTabOpensAgain() {
        val fragment = photosTab()
        fragment._binding.ivMore.performClick()
        fragment.menuPopup!!.binding.menuItemSortBy.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // The three taps choose last-modified order, then ascending, then save.
        for (option in listOf(R.id.clLastModified, R.id.clAscending, R.id.btnSave)) dialog.findViewById<View>(option).performClick()
        // b.jpg is a minute older than a.jpg.
        val oldestFirst = listOf("b.jpg", "a.jpg", "c.jpg", "d.jpg")
        waitFor { rows(fragment).filterIsInstance<MediaItem>().map { it.name } == oldestFirst }
        // Calling photosTab again builds a new MainActivity over the same preferences, so the
        // ascending order has to come back from storage.
        assertEquals(oldestFirst, rows(photosTab()).filterIsInstance<MediaItem>().map { it.name })
    }

    /**
     * createdFromResId tells which drawable resource the ImageView's image was built from.
     */
    private fun icon(activity: Activity, id: Int): Int = shadowOf(activity.findViewById<ImageView>(id).drawable).createdFromResId

    @Test
    fun thePhotosItemOpensThePhotosPageAndLightsItsIconItsGridShowsOnceLoadedAndTheAlbumsItemGoesBack() {
        val fragment = photosTab()
        val activity = fragment.mActivity as MainActivity
        // The checks show that pager page 1 is the Photos tab and page 0 is Albums.
        assertEquals(1, activity.binding.pager.currentItem)
        assertEquals(listOf(R.drawable.ic_albums_unselect, R.drawable.ic_photos_select, R.drawable.ic_videos_unselect),
            listOf(R.id.ivAlbumIcon, R.id.ivPhotoIcon, R.id.ivVideoIcon).map { icon(activity, it) })
        // Loaded: the grid shows, the shimmer and the no-data view are gone.
        with(fragment._binding) {
            // Once loading is done, only the grid is visible. Both shimmer containers and the
            // no-data view are gone.
            assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE, View.GONE),
                listOf(rvPhotoItems, shimmerGridViewContainer, shimmerListViewContainer, rlNoData).map { it.visibility })
        }
        activity.findViewById<View>(R.id.bottomMenuAlbums).performClick()
        settle()
        assertEquals(0, activity.binding.pager.currentItem)
        assertEquals(listOf(R.drawable.ic_albums_select, R.drawable.ic_photos_unselect, R.drawable.ic_videos_unselect),
            listOf(R.id.ivAlbumIcon, R.id.ivPhotoIcon, R.id.ivVideoIcon).map { icon(activity, it) })
    }

    @Test
    fun choosingFiveColumnsInTheColumnCountDialogMakesTheGridFiveWideAndIsKept() {
        val fragment = photosTab()
        // With the preferences cleared in setup, the grid starts at three columns.
        assertEquals(3, (fragment._binding.rvPhotoItems.layoutManager as GridLayoutManager).spanCount)
        fragment._binding.ivMore.performClick()
        fragment.menuPopup!!.binding.menuItemColumnCount.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.clFive).performClick()
        dialog.findViewById<View>(R.id.clSave).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(5, (fragment._binding.rvPhotoItems.layoutManager as GridLayoutManager).spanCount)
        // The choice is stored under columnCountPhotos444. A default of -1 makes a missing entry
        // fail the check.
        assertEquals(5, app.getSharedPreferences("PhotoGallery", Context.MODE_PRIVATE).getInt("columnCountPhotos444", -1))
    }

    /** Whether the row at [position] shows its selection tick. */
    private fun ticked(fragment: PhotoGalleryFragment, position: Int): Boolean =
        cell(laidOut(fragment), position).findViewById<View>(R.id.ivSelected).visibility == View.VISIBLE

    @Test
    fun aSelectedPhotoShowsItsTickASecondTapUnselectsItAndSharingTwoSendsTheirProviderUris() {
        val fragment = photosTab()
        val list = laidOut(fragment)
        val photoRows = rows(fragment).indices.filter { rows(fragment)[it] is MediaItem }
        // A long press on the first photo starts selection with that photo only, so the second
        // photo stays unticked.
        cell(list, photoRows[0]).performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(true, false), photoRows.take(2).map { ticked(fragment, it) })
        // A tap on a selected photo unselects it, a tap on an unselected one selects it.
        for ((count, ticks) in listOf("2" to listOf(true, true), "1" to listOf(true, false), "2" to listOf(true, true))) {
            cell(laidOut(fragment), photoRows[1]).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(count, fragment._binding.tvSelectedItems.text.toString())
            assertEquals(ticks, photoRows.take(2).map { ticked(fragment, it) })
        }
        fragment._binding.linearLayoutShare.performClick()
        // Permission requests the screens make meanwhile are passed over.
        var chooser: Intent? = null
        // Polls up to 150 times, each pass advancing the looper 200 ms and sleeping 50 ms. Every
        // pass drains the started-activity queue, discarding intents other than the chooser.
        for (i in 0 until 150) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            chooser = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_CHOOSER }
            if (chooser != null) break
            Thread.sleep(50)
        }
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        @Suppress("DEPRECATION")
        val send = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.action)
        @Suppress("DEPRECATION")
        val uris = send.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals(2, uris.size)
        // Each shared URI is a content URI from the app's FileProvider authority, not a file URI.
        assertTrue(uris.all { it.scheme == "content" && it.authority == "com.talnetix.iphonegallery.provider" })
        val names = fragment.selectedItems.map { File(it.path).name }
        // The last path segments of the URIs must match the selected files' names, in the same
        // order.
        assertEquals(names, uris.map { it.lastPathSegment!!.substringAfterLast('/') })
    }

    /** The row of the photo named [name], laid out; a long press selects it, a tap adds it to the selection. */
    private fun photoCell(fragment: PhotoGalleryFragment, name: String): View =
        cell(laidOut(fragment), rows(fragment).indexOfFirst { it is MediaItem && it.name == name })

    private fun names(fragment: PhotoGalleryFragment): List<String> = rows(fragment).filterIsInstance<MediaItem>().map { it.name }

    @Test
    fun aPhotoDeletedWhileAnotherScreenIsInFrontIsGoneWhenTheTabComesBack() {
        val fragment = photosTab()
        // Pausing puts the activity in the state it has while another screen is in front. The
        // delete below then reaches the store while the tab is not resumed.
        main.pause()
        // the screen in front (the viewer, say) deletes c.jpg through the media store
        val c = File(Environment.getExternalStorageDirectory(), "DCIM/Camera/c.jpg")
        // Exactly one store row must match c.jpg's path.
        assertEquals(1, app.contentResolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data = ?", arrayOf(c.path)))
        main.resume()
        // Resuming is expected to reload the tab without c.jpg, leaving three photos.
        waitFor { names(fragment).size == 3 }
        // The names are sorted so that only membership is compared, not the display order.
        assertEquals(listOf("a.jpg", "b.jpg", "d.jpg"), names(fragment).sorted())
    }

    @Test
    fun deletingASelectedPhotoTrashesItAndCopyingAnotherPutsItInTheChosenAlbum() {
        val camera = File(Environment.getExternalStorageDirectory(), "DCIM/Camera")
        val screenshots = File(Environment.getExternalStorageDirectory(), "Pictures/Screenshots").apply { mkdirs() }
        // The flag is stored before the tab opens. With it set, the test expects a delete to leave
        // a trashed copy in DCIM/Camera.
        app.getSharedPreferences("PhotoGallery", Context.MODE_PRIVATE).edit().putBoolean("moveToRecyclerView1652", true).commit()
        val fragment = photosTab()
        val activity = fragment.mActivity
        // S_1.jpg gives Screenshots a photo, which the album picker below is expected to list.
        FileOutputStream(File(screenshots, "S_1.jpg")).use {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }

        // d.jpg is selected and deleted from the selection bar; the user agrees to the system's trash request
        photoCell(fragment, "d.jpg").performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("1", fragment._binding.tvSelectedItems.text.toString())
        fragment._binding.linearLayoutDelete.performClick()
        // The delete is expected to raise a system request through an intent sender with request
        // code 5456.
        waitFor { shadowOf(activity).lastIntentSenderRequest?.requestCode == 5456 }
        // The consent intent is picked out from the started activities by its action and passed to
        // the provider before the result is delivered.
        val consent = generateSequence { shadowOf(app).nextStartedActivity }.first { it.action == MediaProviderStandIn.ACTION_CONSENT }
        provider.consent(consent)
        // onActivityResult is protected in Activity, so it is called by reflection, with code 5456
        // and RESULT_OK.
        ReflectionHelpers.callInstanceMethod<Any>(activity, "onActivityResult",
            ClassParameter.from(Int::class.javaPrimitiveType!!, 5456),
            ClassParameter.from(Int::class.javaPrimitiveType!!, Activity.RESULT_OK),
            ClassParameter.from(Intent::class.java, null))
        // Four names remain: a, b and c from Camera plus S_1.jpg from Screenshots. d.jpg must be
        // absent.
        waitFor { "d.jpg" !in names(fragment) && names(fragment).size == 4 }
        assertFalse(File(camera, "d.jpg").exists())
        // The trashed file stays in DCIM/Camera under a name that starts with .trashed- and ends
        // with -d.jpg.
        assertTrue(camera.list()!!.any { it.startsWith(".trashed-") && it.endsWith("-d.jpg") })
        // The selection is expected to be empty after the delete, so the next long press starts a
        // fresh one.
        assertTrue(fragment.selectedItems.isEmpty())

        // c.jpg is selected and copied through the selection bar's "more" menu into Screenshots
        photoCell(fragment, "c.jpg").performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
        chooseInMoreMenu(fragment._binding.linearLayoutMore, R.id.menuItemCopyTo)
        assertEquals(View.VISIBLE, fragment._binding.clViewActions.visibility)
        val picker = fragment._binding.rvAlbums
        val albums = picker.adapter as AlbumAdapter
        // The picker is expected to list at least two albums, Camera and Screenshots, before one
        // is tapped.
        waitFor { albums.itemCount >= 2 }
        tapAlbumIn(picker, screenshots)
        // actionType holds the chosen album's folder path.
        assertEquals(screenshots.path, fragment.actionType)
        fragment._binding.btnActionView.performClick()
        waitFor { File(screenshots, "c.jpg").exists() && fragment.selectedItems.isEmpty() }
        // The copy has the same byte length as its source.
        assertEquals(File(camera, "c.jpg").length(), File(screenshots, "c.jpg").length())
        // The copy leaves the original in Camera.
        assertTrue(File(camera, "c.jpg").exists())
        // Two c.jpg rows show once the copy is listed: the original and the copy.
        waitFor { names(fragment).count { it == "c.jpg" } == 2 }
    }

    @Test
    @org.robolectric.annotation.Config(shadows = [ScannerReportsBack::class])
    fun onAndroid10DeletingASelectedPhotoAsksThenMovesItToTheBinFolder() {
        app.getSharedPreferences("PhotoGallery", Context.MODE_PRIVATE).edit().putBoolean("moveToRecyclerView1652", true).commit()
        val fragment = photosTab()
        photoCell(fragment, "d.jpg").performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
        val camera = File(Environment.getExternalStorageDirectory(), "DCIM/Camera")
        // The condition passed to deleteOnAndroid10 holds once d.jpg has left Camera and sits
        // under its own name in the app's trash directory.
        deleteOnAndroid10(fragment._binding.linearLayoutDelete) {
            !File(camera, "d.jpg").exists() && File(GalleryUtils.getTrashDirectory(fragment.mActivity), "d.jpg").exists()
        }
        // Camera ends with exactly the other three photos, so no trashed-name copy of d.jpg is
        // left behind there.
        assertEquals(setOf("a.jpg", "b.jpg", "c.jpg"), camera.list()!!.toSet())
    }
}
