/*
 * Builds MainActivity over a small media set and checks its screens, menus and dialogs with
 * assertUsable after letting the main looper run for 200 ms. The @Before step writes the files,
 * calls registerMediaStore, grants media permissions, clears the PhotoGallery prefs, and resets
 * the static AppFlags and the static lists held by PhotoGalleryFragment, VideoFragment and
 * AlbumMediaItemActivity, which otherwise keep their values from one test to the next. Each test
 * finds fragments through supportFragmentManager, waits for their data, then taps through the UI.
 * Activities started by taps are built by hand from the intents recorded on the shadow
 * application.
 */
package com.talnetix.iphonegallery

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.os.Environment
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talnetix.iphonegallery.model.MediaItem
import com.talnetix.iphonegallery.ui.activity.AlbumMediaItemActivity
import com.talnetix.iphonegallery.ui.activity.FavoritesActivity
import com.talnetix.iphonegallery.ui.activity.MainActivity
import com.talnetix.iphonegallery.ui.activity.SearchActivity
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever

/**
 * The main screen, its three tabs (each also in selection mode), their menus, the Photos tab's copy panel
 * and the sort, view-type, column-count and camera-setting dialogs, an album's screen with its selection
 * bar, search and favourites, opened as a user reaches them on a 360x640 dp phone: every control shown
 * has a size, shows something and can be reached.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = PHONE)
class MainScreensUsableTest {

    private val app = RuntimeEnvironment.getApplication()
    private val root = Environment.getExternalStorageDirectory()

    /** Three photos in Camera, one in Screenshots and a 1:05 video in Movies, indexed by the media provider stand-in. */
    @Before
    fun media() {
        // 3 + 1 = 4 photos, which is why the Photos tab later waits for at least 4 rows.
        for ((folder, n) in listOf("DCIM/Camera" to 3, "Pictures/Screenshots" to 1)) {
            val dir = File(root, folder).apply { mkdirs() }
            for (i in 1..n) {
                val bmp = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
                FileOutputStream(File(dir, "IMG_$i.jpg")).use { bmp.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            }
        }
        // The video file is 64 zero bytes; its duration comes only from the retriever metadata
        // below, 65000 ms, which is 1:05.
        val video = File(root, "Movies/clip.mp4").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(64)) }
        ShadowMediaMetadataRetriever.addMetadata(video.path, MediaMetadataRetriever.METADATA_KEY_DURATION, "65000")
        registerMediaStore(root)
        // Both the newer per-type media permissions and the older storage permissions are granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        app.getSharedPreferences("PhotoGallery", Context.MODE_PRIVATE).edit().clear().commit()
        AppFlags.hasAndroid6 = false
        AppFlags.hasAndroid9 = false
        AppFlags.multiSelectionModeFlag = false
        AppFlags.isActionViewOpen = false
        AppFlags.isActionViewShown = false
        PhotoGalleryFragment.mediaItems = ArrayList()
        VideoFragment.videoList = ArrayList()
        AlbumMediaItemActivity.mediaItems = mutableListOf()
    }

    private fun main(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()

    /** Lets the screen draw the frames its last change asked for, then checks it. */
    private fun usable(view: View, name: String) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertUsable(view, name)
    }

    private fun latestDialog(): View = ShadowDialog.getLatestDialog().window!!.decorView

    private fun latestPopup(): View = shadowOf(app).latestPopupWindow.contentView

    /** The cell at [position] of [list] as the user sees it, laid out at the list's own size when it has one. */
    private fun cell(list: RecyclerView, position: Int): View {
        // A width of 0 means the list was never laid out; it is then measured and laid out at
        // exactly 360x640 so that view holders exist.
        if (list.width == 0) {
            list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 360, 640)
        }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun theAlbumsTabItsMenuAndItsSortAndViewTypeDialogs() {
        val activity = main()
        val albums = activity.supportFragmentManager.fragments.filterIsInstance<AlbumsFragment>().single()
        // The albums tab is used only after its folder list has loaded.
        waitFor { albums.folderItems.isNotEmpty() }
        usable(activity.binding.root, "main_albums")

        // A long click on the first album enters selection mode, and the tap on the second adds it
        // to the selection.
        cell(albums._binding.rvAlbumsMedia, 0).findViewById<View>(R.id.cardMain).performLongClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        cell(albums._binding.rvAlbumsMedia, 1).findViewById<View>(R.id.cardMain).performClick()
        usable(activity.binding.root, "main_albums_selected")
        // Selection mode is left before the menu is opened.
        albums._binding.ivBackSelectedMode.performClick()

        albums._binding.ivMore.performClick()
        usable(albums.popupMenu!!.contentView, "menu_albums")
        albums.popupMenu!!.binding.menuItemSortBy.performClick()
        usable(latestDialog(), "dialog_sort_by")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnCancel).performClick()

        albums._binding.ivMore.performClick()
        albums.popupMenu!!.binding.menuItemChangeView.performClick()
        usable(latestDialog(), "dialog_change_view_type")
        // The list-view option is chosen and then confirmed with OK, and the tab is checked again
        // in that layout.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.llListView).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.clOk).performClick()
        usable(activity.binding.root, "main_albums_list")
    }

    @Test
    fun thePhotosAndVideosTabsTheirSelectionBarsMenusAndTheColumnAndCameraDialogs() {
        val activity = main()
        activity.findViewById<View>(R.id.bottomMenuPhotos).performClick()
        val photos = activity.supportFragmentManager.fragments.filterIsInstance<PhotoGalleryFragment>().single()
        // The differ's list may hold more than the four photos, so at least 4 rows are awaited.
        waitFor { (photos.adapter?.differ?.currentList?.size ?: 0) >= 4 }
        usable(activity.binding.root, "main_photos")

        photos._binding.ivMore.performClick()
        usable(photos.menuPopup!!.contentView, "menu_photos")
        photos.menuPopup!!.binding.menuItemColumnCount.performClick()
        usable(latestDialog(), "dialog_column_count")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.clCancel).performClick()

        val rows = photos.adapter!!.differ.currentList
        // Rows mix MediaItem entries with other kinds, so the first MediaItem row is the one
        // long-pressed.
        cell(photos._binding.rvPhotoItems, rows.indexOfFirst { it is MediaItem }).performLongClick()
        usable(activity.binding.root, "main_photos_selected")
        photos._binding.linearLayoutMore.performClick()
        usable(latestPopup(), "menu_photos_selection_more")
        latestPopup().findViewById<View>(R.id.menuItemCopyTo).performClick()
        waitFor { (photos._binding.rvAlbums.adapter?.itemCount ?: 0) > 0 }
        usable(activity.binding.root, "main_photos_copy_panel")
        photos._binding.ivBackDialog.performClick()
        photos._binding.ivBackSelectedMode.performClick()

        // Page 2 is the Videos tab; false switches to it without smooth scrolling.
        activity.binding.pager.setCurrentItem(2, false)
        val videos = activity.supportFragmentManager.fragments.filterIsInstance<VideoFragment>().single()
        // One video, the clip written in set-up.
        waitFor { VideoFragment.videoList.size == 1 }
        usable(activity.binding.root, "main_videos")
        cell(videos._binding.rvVideoItems, videos.groupedVideos.indexOfFirst { it is MediaItem })
            .performLongClick()
        usable(activity.binding.root, "main_videos_selected")

        // The camera permission refused for good: the dialog that leads to the app's settings.
        activity.onRequestPermissionsResult(271, arrayOf(Manifest.permission.CAMERA), intArrayOf(-1))
        usable(latestDialog(), "dialog_camera_setting")
    }

    @Test
    fun anAlbumsScreenSearchAndFavourites() {
        val activity = main()
        val albums = activity.supportFragmentManager.fragments.filterIsInstance<AlbumsFragment>().single()
        waitFor { albums.folderItems.isNotEmpty() }
        // The index of the "Camera" album, which holds the three photos.
        val camera = albums.folderItems.indexOfFirst { it.folderName == "Camera" }
        cell(albums._binding.rvAlbumsMedia, camera).findViewById<View>(R.id.cardMain).performClick()
        val album = Robolectric.buildActivity(AlbumMediaItemActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // The album shows the three Camera photos.
        waitFor { (album.mediaAdapter?.itemCount ?: 0) == 3 }
        usable(album.binding.value.root, "album")
        cell(album.binding.value.rvMediaItems, 0).performLongClick()
        usable(album.binding.value.root, "album_selected")
        album.binding.value.linearLayoutMore.performClick()
        usable(latestPopup(), "menu_album_selection_more")
        // Adding the selected photo to favourites gives the favourites screen its one item at the
        // end.
        latestPopup().findViewById<View>(R.id.menuItemFavorites).performClick()
        settle()

        // nextStartedActivity removes each intent it returns, so this loop empties the queue
        // before the search tap.
        while (shadowOf(app).nextStartedActivity != null) continue
        albums._binding.ivSearch.performClick()
        // generateSequence pulls intents until one targets SearchActivity; first() throws if the
        // queue runs out before that.
        val searchIntent = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == SearchActivity::class.java.name }
        val search = Robolectric.buildActivity(SearchActivity::class.java, searchIntent).setup().get()
        waitFor { search.searchAdapter?.items?.isNotEmpty() == true }
        // false sets the query without submitting it.
        search.binding.searchView.setQuery("IMG", false)
        usable(search.binding.root, "search")
        // "zzzz" matches no file name, giving the nothing-found state.
        search.binding.searchView.setQuery("zzzz", false)
        usable(search.binding.root, "search_nothing_found")
        search.binding.searchView.setQuery("IMG", false)
        search.binding.searchIcon.performClick()
        usable(search.binding.root, "search_not_typing")

        albums._binding.ivMore.performClick()
        // The queue is emptied again so that only the favourites tap's intents remain.
        while (shadowOf(app).nextStartedActivity != null) continue
        albums.popupMenu!!.binding.menuItemFavorites.performClick()
        // The first intent with an explicit component is taken as the favourites screen's.
        val favouritesIntent = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component != null }
        val favourites = Robolectric.buildActivity(FavoritesActivity::class.java, favouritesIntent).setup().get()
        // Exactly one favourite, the photo added from the album's selection menu.
        waitFor { favourites.binding.recyclerView.adapter?.itemCount == 1 }
        usable(favourites.binding.root, "favorites")
    }
}
