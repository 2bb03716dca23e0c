/*
 * Reaches screens and dialogs by reusing the set-up and helpers of RecycleBinListTest,
 * SecureFolderTest and StatusSaverTest, then passes each decor view to assertUsable under a name.
 * Before each check, usable lets the main looper run for 200 ms, and for activities it also asks
 * for a new layout, so what is checked is the view after the last tap's changes. The secure-folder
 * test is one long chain: it sets a pattern and a PIN, hides two photos into a new album, and then
 * opens later screens with that PIN and those hidden files, so its steps cannot be reordered.
 * Intents started by taps are read from the shadow application and built by hand.
 */
package com.talnetix.iphonegallery

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talnetix.iphonegallery.ui.activity.StatusActivity
import com.talnetix.iphonegallery.ui.activity.WhatsAppImagesPreviewActivity
import com.talnetix.iphonegallery.ui.activity.WhatsAppStatusSavedActivity
import com.talnetix.iphonegallery.ui.activity.WhatsAppVideosPreviewActivity
import com.talnetix.iphonegallery.ui.activity.recyclebin.RecycleBinDetailActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.LockFolderActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.PatternActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.PinActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderDetailActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderItemActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.SetSecurityActivity
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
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
 * The recycle bin, an album's copy picker, the secure folder (with its album picker, and the new-album,
 * delete, progress and unhide dialogs) and the status saver, opened at 360x640 dp as a user reaches them
 * through the set-up of RecycleBinListTest, SecureFolderTest and StatusSaverTest: every control their
 * code wires is shown with a size and something to see, inside the window or a scroll
 * (ScreenChecks.assertUsable, which also writes each PNG).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = PHONE, shadows = [ScannerReportsBack::class])
class FileScreensUsableTest {

    private val app = RuntimeEnvironment.getApplication()

    /** Lets the main looper run a few frames, so a screen changed by its code is laid out again. */
    private fun frames(activity: Activity) {
        // Layout is requested on the whole window, so a view whose content changed without asking
        // for layout is still measured again.
        activity.window.decorView.requestLayout()
        // idleFor moves the looper clock 200 ms ahead and runs every task that falls due within
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
    }

    private fun usable(activity: Activity, name: String) {
        frames(activity)
        assertUsable(activity.window.decorView, name)
    }

    private fun usable(dialog: Dialog, name: String) {
        // Dialogs are only idled; unlike activities, no extra layout pass is requested on them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertUsable(dialog.window!!.decorView, name)
    }

    /** The on-screen cell of [list] at [position], as the user sees it. */
    private fun shownCell(activity: Activity, list: RecyclerView, position: Int): View {
        frames(activity)
        // The !! fails the test if the position has no bound view holder after layout.
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun recycleBinItsSelectionAndItsDetail() {
        // The RecycleBinListTest instance is used only for its helpers; trashFromAlbum returns the
        // recycle bin activity.
        val test = RecycleBinListTest()
        val bin = test.trashFromAlbum()
        usable(bin, "recycle_bin")
        test.selectOnlyItem(bin)
        usable(bin, "recycle_bin_selection")
        // Selection mode is closed first, so the following tap on cell 0 is expected to start
        // RecycleBinDetailActivity.
        bin.binding.ivClose.performClick()
        settle()

        shownCell(bin, bin.binding.recyclerView, 0).performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(RecycleBinDetailActivity::class.java.name, intent.component!!.className)
        // Robolectric records started activities without launching them, so the detail screen is
        // built from the captured intent.
        val detail = Robolectric.buildActivity(RecycleBinDetailActivity::class.java, intent).setup().get()
        waitFor { (detail.binding.viewPager.adapter?.itemCount ?: 0) == 1 }
        usable(detail, "recycle_bin_detail")
    }

    @Test
    fun secureFolderFromItsSetUpToTheUnhideDialog() {
        // setUp is called by hand because this instance is not run by the JUnit runner.
        val test = SecureFolderTest().apply { setUp() }
        val album = test.openCameraAlbum()
        // The two items selected here are the ones later expected in the hidden folder.
        test.selectTwo(album)
        // the selection bar's "more" menu, then copy: the album's picker, closed again
        test.tap(album.binding.value.linearLayoutMore)
        // The popup's content view is found through the shadow application's latest popup window.
        test.tap(shadowOf(app).latestPopupWindow.contentView.findViewById(R.id.menuItemCopyTo))
        waitFor { (album.binding.value.rvAlbums.adapter?.itemCount ?: 0) > 0 }
        usable(album, "album_copy_picker")
        // The copy picker is closed before the lock tap, which is made from the selection bar.
        test.tap(album.binding.value.ivBackDialog)
        test.tap(album.binding.value.linearLayoutLock)

        // With no security set yet, locking opens LockFolderActivity first.
        val lock = test.start<LockFolderActivity>(test.next(LockFolderActivity::class.java))
        usable(lock, "lock_folder")
        // The second entry of security_questions is chosen; passing false to setText skips
        // auto-complete filtering.
        lock.binding.suggestionText.setText(app.resources.getStringArray(R.array.security_questions)[1], false)
        lock.binding.inputText.setText("Rex")
        test.tap(lock.binding.innerLayout)

        val choose = test.start<SetSecurityActivity>(test.next(SetSecurityActivity::class.java))
        usable(choose, "set_security")
        test.tap(choose.findViewById(R.id.btnPattern))
        val setPattern = test.start<PatternActivity>(test.next(PatternActivity::class.java))
        usable(setPattern, "pattern_set_up")
        // After the footer tap the second pattern differs from the first, so the screen captured
        // next is named pattern_wrong.
        test.drawPattern(setPattern, "1236")
        test.tap(setPattern.binding.footerLayout)
        test.drawPattern(setPattern, "7896")
        usable(setPattern, "pattern_wrong")
        // The pattern is abandoned and a PIN is chosen from the same set-security screen.
        test.tap(choose.findViewById(R.id.btnPin))
        val setPin = test.start<PinActivity>(test.next(PinActivity::class.java))
        usable(setPin, "pin_set_up")
        // The same PIN is entered twice, as the set and the confirmation.
        test.enterPin(setPin, "2580")
        test.enterPin(setPin, "2580")
        usable(test.start<SecureFolderActivity>(test.next(SecureFolderActivity::class.java)), "secure_folder_empty")

        // locking asks for the PIN (a wrong one shows the error), then hides into a new secure album
        test.tap(album.binding.value.linearLayoutLock)
        val unlock = test.start<PinActivity>(test.next(PinActivity::class.java))
        // 1111 differs from the 2580 just set, so the error state is captured.
        test.enterPin(unlock, "1111")
        usable(unlock, "pin_wrong")
        test.enterPin(unlock, "2580")
        // hideIntoNewAlbum returns a pair whose second value is the folder the hidden files are
        // expected in.
        val hidden = test.hideIntoNewAlbum(test.next(SecureFolderActivity::class.java), "Private").second
        // Two files, matching the two items selected earlier.
        waitFor { hidden.listFiles()?.size == 2 }

        // the secure albums after the PIN; the last cell's new-album dialog opens the hide panel
        shadowOf(app).clearNextStartedActivities()
        val view = test.start<PinActivity>(Intent(app, PinActivity::class.java).putExtra("isFrom", "viewHidden"))
        test.enterPin(view, "2580")
        val list = test.start<SecureFolderActivity>(test.next(SecureFolderActivity::class.java))
        // Two cells: the "Private" album and, last, the cell that opens the new-album dialog.
        waitFor { list.binding.bottomList.adapter!!.itemCount == 2 }
        usable(list, "secure_folder_albums")
        test.tap(shownCell(list, list.binding.bottomList, 1).findViewById(R.id.cardMain))
        val newAlbum = ShadowDialog.getLatestDialog() as Dialog
        usable(newAlbum, "new_album_dialog")
        newAlbum.findViewById<EditText>(R.id.etFolderName).setText("Trip")
        test.tap(newAlbum.findViewById(R.id.clCreate))
        // Creating the album is expected to show the hide panel's footer.
        assertEquals(View.VISIBLE, list.binding.footerLayout.visibility)
        usable(list, "secure_folder_hide_panel")
        test.tap(list.binding.bottomImage)

        // the album's items, their selection bar and its unhide panel
        test.tap(shownCell(list, list.binding.bottomList, 0).findViewById(R.id.cardMain))
        val items = test.start<SecureFolderItemActivity>(test.next(SecureFolderItemActivity::class.java))
        waitFor { items.mediaItems.size == 2 }
        usable(items, "secure_album_items")
        // Tapping an item starts its detail screen; the intent is kept here and only built after
        // the selection screens are checked.
        test.tap(shownCell(items, items.binding.rvMediaItems, 0))
        val detailIntent = test.next(SecureFolderDetailActivity::class.java)
        // A long click on the second item enters selection mode.
        shownCell(items, items.binding.rvMediaItems, 1).performLongClick()
        usable(items, "secure_album_selection")
        test.tap(items.binding.ivUnlock)
        usable(items, "secure_album_unhide_panel")

        // the item's screen, its delete dialog, its album picker (loaded behind a progress dialog, the
        // picker the album screen and the viewer copy and move with) and the unhide dialog
        val detail = test.start<SecureFolderDetailActivity>(detailIntent)
        waitFor { detail.currentItem != null }
        usable(detail, "secure_item_detail")
        test.tap(detail.binding.toolbar.deleteLayout)
        val delete = ShadowDialog.getLatestDialog() as Dialog
        usable(delete, "delete_dialog")
        test.tap(delete.findViewById(R.id.btnCancel))
        test.tap(detail.binding.toolbar.restoreLayout)
        // The progress dialog is checked right after the restore tap, before the wait for the
        // album list.
        usable(AppDialogs.progressDialog!!, "progress_dialog")
        val folders = detail.binding.recyclerView
        waitFor { (folders.adapter?.itemCount ?: 0) > 0 }
        // Every position is laid out in turn and the cell named "Camera" is taken; first() throws
        // if no album has that name.
        val camera = (0 until folders.adapter!!.itemCount).map { shownCell(detail, folders, it) }
            .first { it.findViewById<TextView>(R.id.tvAlbumsName).text == "Camera" }
        test.tap(camera.findViewById(R.id.cardMain))
        usable(detail, "album_picker")
        test.tap(detail.binding.contentLayout)
        usable(ShadowDialog.getLatestDialog() as Dialog, "unhide_dialog")
    }

    @Test
    fun statusSaverTabsPreviewsSavedScreenAndDialogs() {
        val test = StatusSaverTest()
        test.photo("a.jpg", Color.RED)
        // A 64-byte file filled with 0 to 63 serves as the status video c.mp4.
        File(test.statuses, "c.mp4").writeBytes(ByteArray(64) { it.toByte() })
        test.device()
        val status = test.openStatusScreen()
        // Tab 0 holds videos and tab 1 holds photos.
        val videos = with(test) { status.tab<WhatsAppVideosFragment>(0) }
        test.waitFor { videos.statusAdapter.itemCount == 1 }
        usable(status, "status_videos_tab")
        shownCell(status, videos._binding.recyclerView, 0).performClick()
        // test.started() supplies the intent the cell tap started, from which the preview is
        // built.
        val videoPreview = Robolectric.buildActivity(WhatsAppVideosPreviewActivity::class.java, test.started()).setup().get()
        usable(videoPreview, "status_video_preview")
        // Saving the video here and the image below gives the saved screen its two items.
        videoPreview.save.performClick()

        val images = with(test) { status.tab<WhatsAppImagesFragment>(1) }
        test.waitFor { images.statusAdapter.itemCount == 1 }
        usable(status, "status_photos_tab")
        shownCell(status, images._binding.recyclerView, 0).performClick()
        val imagePreview = Robolectric.buildActivity(WhatsAppImagesPreviewActivity::class.java, test.started()).setup().get()
        usable(imagePreview, "status_image_preview")
        imagePreview.save.performClick()
        usable(imagePreview, "status_image_preview_saved")

        status.binding.ivDownloaded.performClick()
        val saved = Robolectric.buildActivity(WhatsAppStatusSavedActivity::class.java, test.started()).setup().get()
        test.waitFor { saved.whatsAppSavedStatusAdapter.itemCount == 2 }
        usable(saved, "status_saved")

        // the first visit without the status folder granted: the permission dialog over the screen
        app.getSharedPreferences(app.packageName, 0).edit().putString("WpPath", "").commit()
        val first = Robolectric.buildActivity(StatusActivity::class.java, Intent(app, StatusActivity::class.java)).setup().get()
        usable(first.permissionDialog!!, "status_permission_dialog")
        // Cancelling the permission dialog leaves the screen in its no-folder-access state.
        first.permissionDialog!!.findViewById<View>(R.id.cardCancel).performClick()
        usable(first, "status_no_folder_access")

        // without WhatsApp the main screen's status icon offers to install it
        shadowOf(app.packageManager).removePackage("com.whatsapp")
        test.tapWhatsAppIcon()
        usable(ShadowDialog.getLatestDialog() as Dialog, "install_whats_app_dialog")
    }
}
