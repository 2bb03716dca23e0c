/*
 * Opens the photo viewer, the viewer for intents from other apps, the wallpaper screen, the video
 * player and the editor under native graphics at the PHONE qualifiers. It runs assertUsable on
 * each screen, dialog and popup met on the way. The @Before method writes three JPEGs and a
 * 64-byte clip, registers them with the media store, grants read permissions and resets
 * MediaViewPagerActivity.mediaItems. Each test then walks one screen in order, idling the main
 * looper after every tap and taking the newest dialog or popup window as the next thing to check.
 */
package com.talnetix.iphonegallery

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.ContentUris
import android.content.Intent
import android.content.pm.ConfigurationInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.media3.ui.PlayerControlView
import com.talnetix.iphonegallery.model.MediaItem
import com.talnetix.iphonegallery.ui.activity.EditActivity
import com.talnetix.iphonegallery.ui.activity.MediaViewFromIntentActivity
import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity
import com.talnetix.iphonegallery.ui.activity.PlayerActivity
import com.talnetix.iphonegallery.ui.activity.SetWallpaperActivity
import devicemedia.MediaProviderStandIn
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import org.junit.Assert.assertEquals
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

/**
 * The viewer, the open-from-app viewer, their dialogs, the wallpaper screen, the player and the
 * editor at 360x640 dp, each opened the way a user reaches it: every control their code wires is
 * shown with a size and a label or image, inside the window or a scroll (assertUsable).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = PHONE)
class ViewerScreensUsableTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var provider: MediaProviderStandIn
    private lateinit var photos: List<File>
    private lateinit var video: File

    @Before
    fun media() {
        val root = Environment.getExternalStorageDirectory()
        val dir = File(root, "DCIM/Camera").apply { mkdirs() }
        // Each photo gets a different red channel, 60, 120 or 180, so the three pages differ in
        // colour.
        photos = (1..3).map { i ->
            File(dir, "IMG_$i.jpg").also { f ->
                val bmp = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(60 * i, 160, 90)) }
                FileOutputStream(f).use { bmp.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            }
        }
        video = File(root, "Movies/clip.mp4").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(64)) }
        provider = registerMediaStore(root)
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        MediaViewPagerActivity.mediaItems = mutableListOf()
    }

    /**
     * Advances the main looper's clock by ms, 500 by default, so tasks due within that time run,
     * unlike a plain idle().
     */
    private fun idle(ms: Long = 500) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Finds the row whose _data column equals the file's path and appends its _id to base, giving
     * the item's content uri.
     */
    private fun uriOf(base: Uri, file: File): Uri =
        app.contentResolver.query(base, arrayOf("_id"), "_data = ?", arrayOf(file.path), null)!!.use {
            it.moveToFirst()
            ContentUris.withAppendedId(base, it.getLong(0))
        }

    /** The view a dialog set as its content. */
    private fun content(dialog: Dialog): View = dialog.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)

    /**
     * Robolectric's most recently created dialog; it is read right after the tap that opens one.
     */
    private fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()

    /**
     * Taps [id] in the viewer's "more" menu, opened again once the tap guard's second has passed; with a
     * [name], the menu is checked first.
     */
    private fun menuRow(viewer: MediaViewPagerActivity, id: Int, name: String? = null) {
        // The wait uses Thread.sleep on real time, 100 ms past the guard's second.
        Thread.sleep(1100)
        viewer.menuIcon!!.performClick()
        idle()
        // The menu is a popup window, so its view comes from the application's shadow rather than
        // from the viewer's layout.
        val menu = shadowOf(app).latestPopupWindow.contentView
        if (name != null) assertUsable(menu, name)
        menu.findViewById<View>(id).performClick()
        idle()
    }

    @Test
    @Config(shadows = [RecordingWallpaperManager::class])
    fun viewerItsMenuDialogsSlideshowAndWallpaper() {
        // As an album screen opens it (ViewerTest): the second photo shown.
        val items = photos.map { f ->
            val uri = uriOf(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, f)
            // Ids and uris come from the store through uriOf; 400x300 matches the bitmaps.
            MediaItem(ContentUris.parseId(uri), uri, f.path, f.parent!!, f.name, f.lastModified(), f.lastModified(),
                f.lastModified(), MediaType.IMAGE, 400, 300, f.length(), "image/jpeg", 0)
        }
        val viewer = openViewerAsAnAlbumDoes(items)
        // The page counts as drawn once its thumbnail ImageView has a drawable.
        waitFor { viewer.findViewById<ImageView>(R.id.ivThumbnail)?.drawable != null }
        idle()
        assertUsable(viewer.binding.root, "viewer")
        viewer.favoriteIcon!!.performClick()
        waitFor { viewer.favoritePaths.size == 1 }
        idle()
        assertUsable(viewer.binding.root, "viewer_favorite")

        // rightLayout opens the details dialog, which btnOk closes after the check.
        viewer.rightLayout!!.performClick()
        idle()
        assertUsable(content(latestDialog()), "viewer_details")
        latestDialog().findViewById<View>(R.id.btnOk).performClick()

        // The rename row's write request answered as the system does (ViewerTest).
        shadowOf(viewer).callOnActivityResult(2003, Activity.RESULT_OK, null)
        idle()
        assertUsable(content(latestDialog()), "viewer_rename")
        latestDialog().findViewById<View>(R.id.clCancel).performClick()
        idle()

        menuRow(viewer, R.id.menuItemCopyTo, "viewer_more_menu")
        // The copy panel is checked only once its album list has at least one row; ivBackDialog
        // closes it.
        waitFor { (viewer.binding.recyclerView.adapter?.itemCount ?: 0) > 0 }
        idle()
        assertUsable(viewer.binding.root, "viewer_copy_panel")
        viewer.binding.ivBackDialog.performClick()
        idle()

        menuRow(viewer, R.id.menuItemSlideShow)
        val speed = latestDialog()
        assertUsable(content(speed), "viewer_slideshow_speed")
        speed.findViewById<View>(R.id.btnOk).performClick()
        idle()
        // Taps on the photo during the slideshow (the pager's tap runs task 3) toggle its timer and
        // stop button: the first tap leaves them hidden, the second shows them.
        repeat(2) { MediaViewPagerTask(viewer, 3).invoke() }
        idle()
        assertEquals(View.VISIBLE, viewer.binding.clTimeView.visibility)
        assertUsable(viewer.binding.root, "viewer_slideshow")
        viewer.binding.forwardButton.performClick()
        idle()

        menuRow(viewer, R.id.menuItemSetAs)
        val setAs = latestDialog()
        assertUsable(content(setAs), "viewer_set_as")
        // The lock-screen option is chosen before Set wallpaper; the intent that starts is then
        // fed to SetWallpaperActivity so it gets the extras the viewer put in.
        setAs.findViewById<View>(R.id.llLockScreen).performClick()
        setAs.findViewById<View>(R.id.btnSetWallpaper).performClick()
        idle()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(SetWallpaperActivity::class.java.name, started.component!!.className)
        val wallpaper = Robolectric.buildActivity(SetWallpaperActivity::class.java, started).setup().get()
        idle()
        assertUsable(wallpaper.binding.root, "wallpaper")
    }

    @Test
    fun openFromAppViewerWithItsDetails() {
        // As MediaViewFromIntentTest opens it: ACTION_VIEW on the media provider's uri.
        val photo = Robolectric.buildActivity(MediaViewFromIntentActivity::class.java,
            Intent(Intent.ACTION_VIEW, uriOf(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photos[0]))).setup().get()
        waitFor { photo.findViewById<ImageView>(R.id.ivThumbnail).drawable != null }
        idle()
        // The activity's own layout is the first child of android.R.id.content.
        assertUsable(photo.findViewById<ViewGroup>(android.R.id.content).getChildAt(0), "from_app_photo")
        // btnRight in the info bar opens the details dialog.
        photo.infoBinding!!.btnRight.performClick()
        idle()
        assertUsable(content(latestDialog()), "from_app_details")
        latestDialog().findViewById<View>(R.id.btnOk).performClick()
        idle()

        val clip = Robolectric.buildActivity(MediaViewFromIntentActivity::class.java,
            Intent(Intent.ACTION_VIEW, uriOf(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, video))).setup().get()
        // The video page gets a full second of looper time before its play icon must show.
        idle(1000)
        assertEquals(View.VISIBLE, clip.findViewById<View>(R.id.ivPlay).visibility)
        assertUsable(clip.findViewById<ViewGroup>(android.R.id.content).getChildAt(0), "from_app_video")
    }

    @Test
    fun playerItsDialogsSettingsListAndLock() {
        // As PlayerTest opens it: from the media pager on one of its videos.
        val uri = uriOf(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, video)
        // mediaItems holds only this clip, with a null id and its store uri.
        MediaViewPagerActivity.mediaItems = mutableListOf(MediaItem(null, uri, video.path, video.parent!!, video.name,
            0, 0, 0, MediaType.VIDEO, 0, 0, 64, "video/mp4", 1000))
        // The intent names PlayerActivity and carries the clip's uri and the isFrom value for the
        // media pager route.
        val player = Robolectric.buildActivity(PlayerActivity::class.java,
            Intent(Intent.ACTION_VIEW, uri, app, PlayerActivity::class.java).putExtra("isFrom", "mediaPagerActivity")).setup().get()
        idle()
        // The controller is shown explicitly so that its buttons are on screen for the check.
        player.playerView.showController()
        idle()
        // exo_controller is media3's id for the PlayerControlView inside the PlayerView.
        val controls = player.playerView.findViewById<PlayerControlView>(androidx.media3.ui.R.id.exo_controller)
        // The whole screen's picture; the check runs on the controller, since media3's video
        // SurfaceView carries a click listener (though not clickable) and draws nothing without a video.
        screenshot(player.binding.root, "player_screen")
        assertUsable(controls, "player")

        // The brightness and volume dialogs are each read from the activity field that holds them
        // and dismissed before the next tap.
        player.playerView.findViewById<View>(R.id.tvBrightness).performClick()
        idle()
        assertUsable(content(player.brightnessDialog!!), "player_brightness")
        player.brightnessDialog!!.dismiss()
        player.playerView.findViewById<View>(R.id.tvVolume).performClick()
        idle()
        assertUsable(content(player.volumeDialog!!), "player_volume")
        player.volumeDialog!!.dismiss()
        idle()

        // The controller's settings popup with its playback-speed list (exo_styled_sub_settings_list_item rows).
        controls.displaySettingsWindow(controls.playbackSpeedAdapter, player.playerView.findViewById(R.id.ivOptions))
        idle()
        val settings = shadowOf(app).latestPopupWindow
        assertUsable(settings.contentView, "player_settings")
        settings.dismiss()
        idle()

        player.playerView.findViewById<View>(R.id.tvLock).performClick()
        idle()
        // After Lock, tvUnlock must be visible, and the locked controller is checked as it stands.
        assertEquals(View.VISIBLE, player.playerView.findViewById<View>(R.id.tvUnlock).visibility)
        assertUsable(controls, "player_locked")
    }

    @Test
    fun editorInEachModeAndItsResizeDialog() {
        // As EditorTest opens it (the viewer's Edit): keyImageUri, on a device with OpenGL ES 2.
        val am = app.getSystemService(android.app.ActivityManager::class.java)
        // reqGlEsVersion keeps the major version in the high 16 bits, so 0x20000 is OpenGL ES 2.0.
        shadowOf(am).setDeviceConfigurationInfo(ConfigurationInfo().apply { reqGlEsVersion = 0x20000 })
        val intent = Intent(app, EditActivity::class.java).putExtra("keyImageUri", Uri.fromFile(photos[0]))
        val editor = Robolectric.buildActivity(EditActivity::class.java, intent).setup().get()
        // The editor counts as loaded once editedBitmap is set; a further second of looper time
        // runs before the check.
        waitFor { editor.editedBitmap != null }
        idle(1000)
        assertUsable(editor.binding.root, "editor")

        // Crop mode is checked alone and with its resize dialog, which clCancel closes.
        editor.btnCropWrapper.performClick()
        idle(1000)
        assertUsable(editor.binding.root, "editor_crop")
        editor.btnSize.performClick()
        idle()
        assertUsable(content(latestDialog()), "editor_resize")
        latestDialog().findViewById<View>(R.id.clCancel).performClick()
        // Backing out of crop before Draw is tapped, and of Draw before Filter, means each check
        // sees one mode.
        editor.onBackPressed()
        idle(1000)

        editor.btnDrawWrapper.performClick()
        idle(1000)
        assertUsable(editor.binding.root, "editor_draw")
        editor.onBackPressed()
        idle(1000)

        editor.btnFilterWrapper.performClick()
        idle(1000)
        assertUsable(editor.binding.root, "editor_filter")
    }
}
