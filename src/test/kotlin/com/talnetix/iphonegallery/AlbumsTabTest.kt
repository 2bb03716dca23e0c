/*
 * Robolectric tests that drive the Albums tab of MainActivity and the album screen opened from it,
 * checking what the user sees and which intents are started. Each test writes JPEGs with photos,
 * then calls register before any screen is built, and only then opens MainActivity through
 * albumsFragment or AlbumMediaItemActivity directly. Results come from background work, so
 * assertions follow waitFor or a looper idle rather than running at once. The tests share the
 * "PhotoGallery" preferences, which register wipes, and the static
 * AlbumMediaItemActivity.mediaItems list, which the album screen fills.
 */
package com.talnetix.iphonegallery

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talnetix.iphonegallery.model.FolderItem
import org.robolectric.shadows.ShadowDialog
import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.talnetix.iphonegallery.ui.activity.AlbumMediaItemActivity
import com.talnetix.iphonegallery.ui.activity.FavoritesActivity
import com.talnetix.iphonegallery.ui.activity.MainActivity
import com.talnetix.iphonegallery.ui.activity.SearchActivity
import com.talnetix.iphonegallery.ui.activity.SettingActivity
import com.talnetix.iphonegallery.ui.activity.recyclebin.RecycleBinActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.LockFolderActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.PatternActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.PinActivity
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The Albums tab of the main screen lists the media store's albums with their counts and marks the albums
 * selected after a long press; its view-type and sort
 * dialogs re-lay and reorder them and keep the choice; an album's screen selects all, shares and (with the
 * recycle bin off) deletes from its bar; on Android 10 a selected album's delete asks first and moves its
 * photos to the app's bin folder;
 * the menu's items, the camera button and the search button open their screens.
 */
@RunWith(RobolectricTestRunner::class)
class AlbumsTabTest {

    /**
     * The Robolectric application; its shadow grants permissions and records each started
     * activity's intent, which the tests read back instead of launching screens.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Writes n blue 40x30 JPEGs named IMG_1.jpg to IMG_n.jpg under external storage, creating the
     * folder first; numbering restarts at 1 on each call, so two folders can both hold an
     * IMG_1.jpg.
     */
    private fun photos(folder: String, n: Int, modified: Long = 0) {
        val dir = File(Environment.getExternalStorageDirectory(), folder).apply { mkdirs() }
        for (i in 1..n) {
            val bmp = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
            val f = File(dir, "IMG_$i.jpg")
            FileOutputStream(f).use { bmp.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            // A modified of 0 leaves the file's own time; a positive value backdates it, for
            // example now - 3600_000 makes the file an hour old.
            if (modified > 0) f.setLastModified(modified)
        }
    }

    /**
     * Every test calls this after writing its photos and before opening any screen.
     */
    private fun register() {
        registerMediaStore(Environment.getExternalStorageDirectory())
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // commit() writes synchronously, so view type, sort, lock and recycle-bin choices from an
        // earlier test are gone before the screen reads them.
        app.getSharedPreferences("PhotoGallery", Context.MODE_PRIVATE).edit().clear().commit()
        AppFlags.hasAndroid6 = false
        // FileProvider keeps each authority's roots in a static cache; this test's storage folder is new.
        androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
            .let { (it.get(null) as MutableMap<*, *>).clear() }
    }

    /**
     * setup() takes MainActivity through create, start and resume; idling two seconds of looper
     * time runs its posted work, and single() fails unless exactly one AlbumsFragment is attached.
     */
    private fun albumsFragment(): AlbumsFragment {
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return activity.supportFragmentManager.fragments.filterIsInstance<AlbumsFragment>().single()
    }

    /**
     * Up to 150 rounds: each sleeps 100 ms of real time so background threads can finish, then
     * advances the main looper 500 ms; if cond never holds it returns quietly and the assertions
     * after it report the failure.
     */
    private fun waitFor(cond: () -> Boolean) {
        repeat(150) {
            if (cond()) return
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        }
    }

    /** The cell at [position] of [list], laid out anew as the list stands now. */
    private fun cell(list: RecyclerView, position: Int): View {
        // Measuring and laying out at an exact 1080x1920 makes the RecyclerView bind holders for
        // the visible positions; without it findViewHolderForAdapterPosition gives null and the !!
        // throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun twoFoldersShowTwoAlbumsWithTheirCounts() {
        photos("DCIM/Camera", 3)
        photos("Pictures/Screenshots", 1)
        register()
        val fragment = albumsFragment()
        val list: RecyclerView = fragment._binding.rvAlbumsMedia
        // The adapter may not be attached yet, so a missing adapter counts as zero items.
        waitFor { (list.adapter?.itemCount ?: 0) >= 2 }
        assertEquals(2, list.adapter!!.itemCount)
        // Counts are keyed by folder name, so the check holds whatever order the albums come in: 3
        // photos in Camera, 1 in Screenshots.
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
        // The album order is not fixed by this test, so the Camera cell is found by name.
        val position = fragment.folderItems.indexOfFirst { it.folderName == "Camera" }
        cell(list, position).findViewById<View>(R.id.cardMain).performClick()
        // nextStartedActivity pops the earliest recorded intent; that intent is then used to build
        // the album screen by hand, since Robolectric does not start it.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(AlbumMediaItemActivity::class.java.name, intent.component!!.className)
        assertEquals("Camera", intent.getStringExtra("folderName"))
        val album = Robolectric.buildActivity(AlbumMediaItemActivity::class.java, intent).setup().get()
        val items: RecyclerView = album.findViewById(R.id.rvMediaItems)
        waitFor { (items.adapter?.itemCount ?: 0) >= 2 }
        assertEquals(2, items.adapter!!.itemCount)
    }

    @Test
    fun selectedAlbumsShowTheirMarkUntilSelectionModeIsLeft() {
        photos("DCIM/Camera", 1)
        photos("DCIM/Holiday", 1)
        photos("Pictures/Screenshots", 1)
        register()
        val fragment = albumsFragment()
        val list: RecyclerView = fragment._binding.rvAlbumsMedia
        waitFor { fragment.folderItems.size == 3 }
        // The mark each album shows: its image, or 0 where none shows.
        fun marks() = (0 until 3).map { position ->
            cell(list, position).findViewById<ImageView>(R.id.ivSelection)
                .let { if (it.visibility == View.VISIBLE) shadowOf(it.drawable).createdFromResId else 0 }
        }
        // Marks are compared by the resource each drawable was created from; 0 stands for a hidden
        // mark.
        val selected = R.drawable.ic_circle_selected
        assertEquals(listOf(0, 0, 0), marks())

        // The long press enters selection mode with Camera selected, the plain click then adds the
        // second album, and the third shows the unselected circle, so in selection mode every
        // album shows some mark.
        cell(list, 0).findViewById<View>(R.id.cardMain).performLongClick()
        cell(list, 1).findViewById<View>(R.id.cardMain).performClick()
        assertEquals(listOf(selected, selected, R.drawable.ic_circle_unselected), marks())
        fragment._binding.ivSelectAll.performClick()
        assertEquals(listOf(selected, selected, selected), marks())
        // Leaving selection mode hides every mark again once the looper settles.
        fragment._binding.ivBackSelectedMode.performClick()
        settle()
        assertEquals(listOf(0, 0, 0), marks())
    }

    @Test
    fun listViewChosenInTheViewTypeDialogShowsAListAndIsKept() {
        photos("DCIM/Camera", 2)
        register()
        val fragment = albumsFragment()
        waitFor { fragment.folderItems.size == 1 }
        // A grid is the default before any view type is chosen.
        assertTrue(fragment._binding.rvAlbumsMedia.layoutManager is GridLayoutManager)
        fragment._binding.ivMore.performClick()
        // popupMenu is only set once ivMore has been clicked.
        fragment.popupMenu!!.binding.menuItemChangeView.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.llListView).performClick()
        dialog.findViewById<View>(R.id.clOk).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val manager = fragment._binding.rvAlbumsMedia.layoutManager
        assertTrue(manager is LinearLayoutManager && manager !is GridLayoutManager)
        assertEquals(1, fragment._binding.rvAlbumsMedia.adapter!!.itemCount)
        // The empty default makes a missing preference fail the check instead of passing it.
        assertEquals("LIST_VIEW", app.getSharedPreferences("PhotoGallery", Context.MODE_PRIVATE).getString("viewType123945", ""))
    }

    @Test
    fun nameDescendingChosenInTheSortDialogReordersTheAlbumsAndIsKept() {
        // Alpha is one hour old and Zeta 48 hours old, so name ascending and newest first both put
        // Alpha first; after name descending Zeta must lead.
        val now = System.currentTimeMillis()
        photos("Pictures/Alpha", 1, now - 3600_000)
        photos("Pictures/Zeta", 1, now - 48 * 3600_000)
        register()
        val fragment = albumsFragment()
        waitFor { fragment.folderItems.size == 2 }
        // The shown order is read from the adapter's differ list, which changes only after its
        // diff completes, hence the waitFor below.
        @Suppress("UNCHECKED_CAST")
        fun shown() = (fragment._binding.rvAlbumsMedia.adapter as AlbumsAdapter).differ.currentList.map { (it as FolderItem).folderName }
        assertEquals(listOf("Alpha", "Zeta"), shown())
        fragment._binding.ivMore.performClick()
        fragment.popupMenu!!.binding.menuItemSortBy.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.clName).performClick()
        dialog.findViewById<View>(R.id.clDescending).performClick()
        dialog.findViewById<View>(R.id.btnSave).performClick()
        waitFor { shown().firstOrNull() == "Zeta" }
        assertEquals(listOf("Zeta", "Alpha"), shown())
        val prefs = app.getSharedPreferences("PhotoGallery", Context.MODE_PRIVATE)
        assertEquals("NAME", prefs.getString("sortType62161", ""))
        assertEquals("DESCENDING", prefs.getString("sortOrder362623", ""))
    }

    @Test
    fun selectAllInAnAlbumSelectsEveryItemAndTheBarSharesAndDeletesThem() {
        photos("DCIM/Camera", 3)
        register()
        val intent = Intent(app, AlbumMediaItemActivity::class.java)
            .putExtra("folderPath", File(Environment.getExternalStorageDirectory(), "DCIM/Camera").path)
            .putExtra("folderName", "Camera")
        val album = Robolectric.buildActivity(AlbumMediaItemActivity::class.java, intent).setup().get()
        val items: RecyclerView = album.findViewById(R.id.rvMediaItems)
        // Waiting for exactly three items means all of the Camera photos have loaded.
        waitFor { (items.adapter?.itemCount ?: 0) == 3 }
        assertEquals(3, items.adapter!!.itemCount)
        items.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        items.layout(0, 0, 1080, 1920)
        // A long press on the first photo enters selection mode with that one item selected, so
        // the counter reads 1.
        items.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
        val bar = album.binding.value
        assertTrue(album.isSelectionMode)
        assertEquals(View.VISIBLE, bar.toolbarSelectedMode.visibility)
        assertEquals("1", bar.tvSelectedItems.text.toString())
        bar.ivSelectAll.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("3", bar.tvSelectedItems.text.toString())
        assertEquals("3", bar.tvTotalItem.text.toString())
        // Select-all marks every entry of the shared static list, not just the visible cells.
        assertTrue(AlbumMediaItemActivity.mediaItems.all { it.isSelected })
        bar.linearLayoutShare.performClick()
        // Permission requests the screens make meanwhile are passed over.
        var chooser: Intent? = null
        // Each round advances 200 ms of looper time and drains every recorded intent, dropping the
        // non-chooser ones, then sleeps 50 ms of real time; at most 150 rounds.
        for (i in 0 until 150) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            chooser = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_CHOOSER }
            if (chooser != null) break
            Thread.sleep(50)
        }
        @Suppress("DEPRECATION")
        val send = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.action)
        @Suppress("DEPRECATION")
        val uris = send.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!
        // Sorted, because the order in which the URIs are shared is not part of the check.
        assertEquals(listOf("IMG_1.jpg", "IMG_2.jpg", "IMG_3.jpg"), uris.map { it.lastPathSegment!! }.sorted())
        assertTrue(uris.all { it.authority == "com.talnetix.iphonegallery.provider" })

        // With "move to recycle bin" off, the bar's delete removes two of them for good at once.
        app.getSharedPreferences("PhotoGallery", Context.MODE_PRIVATE).edit().putBoolean("moveToRecyclerView1652", false).commit()
        // Laying out again rebinds the cells; in selection mode a plain tap deselects the first
        // photo, leaving two of three selected.
        items.layout(0, 0, 1080, 1920)
        items.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The kept path is read before the delete shrinks the list.
        val kept = AlbumMediaItemActivity.mediaItems[0].path
        val deleted = album.selectedItems.map { it.path }
        assertEquals(2, deleted.size)
        bar.linearLayoutDelete.performClick()
        waitFor { !album.isSelectionMode && AlbumMediaItemActivity.mediaItems.size == 1 }
        assertTrue(deleted.none { File(it).exists() })
        // Both the progress dialog and every shown dialog must be gone once the delete finishes.
        assertNull(AppDialogs.progressDialog)
        assertFalse(ShadowDialog.getShownDialogs().any { it.isShowing })
        assertEquals(listOf(kept), AlbumMediaItemActivity.mediaItems.map { it.path })
        assertEquals(1, items.adapter!!.itemCount)
        assertFalse(album.isSelectionMode)
        assertEquals(View.GONE, bar.toolbarSelectedMode.visibility)
    }
    @Test
    fun theMenuItemsAndTheCameraAndSearchButtonsOpenTheirScreens() {
        register()
        val fragment = albumsFragment()
        val prefs = app.getSharedPreferences("PhotoGallery", Context.MODE_PRIVATE)
        // Permission requests the screens make meanwhile are passed over.
        fun afterClick(view: View): Intent {
            // Drains intents still queued so the next one recorded belongs to this click.
            while (shadowOf(app).nextStartedActivity != null) continue
            view.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // Permission-request intents raised by the screens are skipped until the screen's own
            // intent appears.
            return generateSequence { shadowOf(app).nextStartedActivity }
                .first { it.action != "android.content.pm.action.REQUEST_PERMISSIONS" }
        }
        // The popup is opened again for each item, because tapping an item dismisses it, as the
        // check after the click asserts.
        fun menuItem(item: (MenuItemsBinding) -> View): Intent {
            fragment._binding.ivMore.performClick()
            assertTrue(fragment.popupMenu!!.isShowing)
            return afterClick(item(fragment.popupMenu!!.binding)).also { assertTrue(!fragment.popupMenu!!.isShowing) }
        }

        assertEquals(SearchActivity::class.java.name, afterClick(fragment._binding.ivSearch).component!!.className)
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, afterClick(fragment._binding.ivCamera).action)
        // Once the camera permission asked for under 271 is granted, the camera opens too.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        while (shadowOf(app).nextStartedActivity != null) continue
        (fragment.mActivity as MainActivity).onRequestPermissionsResult(271, arrayOf(Manifest.permission.CAMERA), intArrayOf(0))
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, shadowOf(app).nextStartedActivity.action)

        // Secure albums: without a password the set-up screen, with one the unlock screen of its lock type.
        assertEquals(LockFolderActivity::class.java.name, menuItem { it.menuItemSecureAlbums }.component!!.className)
        // With a password set, the lock type chooses the unlock screen: "Pattern" opens
        // PatternActivity, "Pin" opens PinActivity, both with isFrom "viewHidden".
        prefs.edit().putBoolean("isSecurePasswordSet782", true).putString("lockType591", "Pattern").commit()
        val pattern = menuItem { it.menuItemSecureAlbums }
        assertEquals(PatternActivity::class.java.name, pattern.component!!.className)
        assertEquals("viewHidden", pattern.getStringExtra("isFrom"))
        prefs.edit().putString("lockType591", "Pin").commit()
        val pin = menuItem { it.menuItemSecureAlbums }
        assertEquals(PinActivity::class.java.name, pin.component!!.className)
        assertEquals("viewHidden", pin.getStringExtra("isFrom"))

        assertEquals(FavoritesActivity::class.java.name, menuItem { it.menuItemFavorites }.component!!.className)
        assertEquals(RecycleBinActivity::class.java.name, menuItem { it.menuItemRecycleBin }.component!!.className)
        assertEquals(SettingActivity::class.java.name, menuItem { it.menuItemSetting }.component!!.className)
    }

    @Test
    @org.robolectric.annotation.Config(shadows = [ScannerReportsBack::class])
    fun onAndroid10DeletingASelectedAlbumAsksThenMovesItsPhotosToTheBinFolder() {
        photos("DCIM/Camera", 2)
        photos("Pictures/Screenshots", 1)
        register()
        val fragment = albumsFragment()
        val list: RecyclerView = fragment._binding.rvAlbumsMedia
        waitFor { fragment.folderItems.size == 2 }
        // A long press on the Camera album's cell selects it and puts the tab into selection mode.
        cell(list, fragment.folderItems.indexOfFirst { it.folderName == "Camera" }).findViewById<View>(R.id.cardMain).performLongClick()
        val camera = File(Environment.getExternalStorageDirectory(), "DCIM/Camera")
        // Done only when Camera's folder is empty and the fragment's selection has been cleared.
        deleteOnAndroid10(fragment._binding.linearLayoutDelete) { camera.list()!!.isEmpty() && fragment.selectedItems.isEmpty() }
        assertEquals(emptyList<String>(), camera.list()!!.toList())
        // Both Camera photos now sit in the app's trash directory under their own names.
        assertEquals(setOf("IMG_1.jpg", "IMG_2.jpg"), File(GalleryUtils.getTrashDirectory(fragment.mActivity)).list()!!.toSet())
    }
}
