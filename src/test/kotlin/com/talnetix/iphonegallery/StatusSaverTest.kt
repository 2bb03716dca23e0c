/*
 * Robolectric tests for the status saver screens, driven from the main screen's status icon.
 * `device` sets up the device: it registers the media store and a storage documents provider,
 * grants the media permissions, can install the com.whatsapp package, and can store an already
 * granted tree path. Each test writes its status files with `photo` (or direct writes) before
 * `openStatusScreen`, because the tabs list the folder when they load. `tab` selects a tab and
 * returns its fragment once resumed, and `cell` lays out a list so a row can be tapped. Preview
 * and saved screens are built by hand from the intents the taps record.
 */
package com.talnetix.iphonegallery

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ProviderInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Environment
import android.os.Looper
import android.provider.DocumentsContract
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talnetix.iphonegallery.model.StatusItem
import com.talnetix.iphonegallery.ui.activity.MainActivity
import com.talnetix.iphonegallery.ui.activity.StatusActivity
import com.talnetix.iphonegallery.ui.activity.WhatsAppImagesPreviewActivity
import com.talnetix.iphonegallery.ui.activity.WhatsAppStatusSavedActivity
import com.talnetix.iphonegallery.ui.activity.WhatsAppVideosPreviewActivity
import devicemedia.ExternalStorageDocumentsStandIn
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import org.junit.Assert.assertArrayEquals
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
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowDialog

/**
 * Job 21: the status saver asks for WhatsApp's .Statuses folder through the system folder picker, keeping
 * only that folder, lists the statuses in a videos and a photos tab, saves one from its
 * preview into Downloads/<app_name>/WhatsApp Statuses, lists the saved ones, and shows the empty state
 * when there are none; without WhatsApp the main screen's icon offers to install it instead.
 */
@RunWith(RobolectricTestRunner::class)
class StatusSaverTest {

    private val app = RuntimeEnvironment.getApplication()
    /** The shared storage root, where the public Download folder sits (Robolectric keeps it apart from getExternalStorageDirectory). */
    private val root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).parentFile!!
    /**
     * `photo` creates this folder on first use; the empty-state test never calls it, so the folder
     * does not exist there.
     */
    val statuses = File(root, "Android/media/com.whatsapp/WhatsApp/Media/.Statuses")

    /**
     * The device: media store and storage documents providers, WhatsApp installed, and (when
     * [granted]) the .Statuses tree granted (its uri kept under "WpPath", where the folder picker's
     * result handler keeps it).
     */
    fun device(whatsApp: Boolean = true, granted: Boolean = true) {
        registerMediaStore(root)
        val documents = ExternalStorageDocumentsStandIn(root)
        // `attachInfo` gives the provider its authority and runs its `onCreate`; registering it
        // afterwards routes content resolver calls for that authority to this instance.
        documents.attachInfo(app, ProviderInfo().apply { authority = ExternalStorageDocumentsStandIn.AUTHORITY })
        ShadowContentResolver.registerProviderInternal(ExternalStorageDocumentsStandIn.AUTHORITY, documents)
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // With `whatsApp` false the package manager does not report the package, which sends the
        // icon to the install dialog instead of the status screen.
        if (whatsApp) shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.whatsapp"
            applicationInfo = ApplicationInfo().apply { packageName = "com.whatsapp" }
        })
        // These preferences live in the file named after the package, not in "PhotoGallery"; with
        // `granted` false "WpPath" stays unset, so the status screen opens its permission dialog.
        if (granted) app.getSharedPreferences(app.packageName, 0).edit().putString("WpPath", StatusDirectories.expectedPath).commit()
        // Each test starts with no URI held in `StatusDirectories`, so the screen has to derive it
        // from "WpPath" or the picker.
        StatusDirectories.statusDirectoryUri = null
    }

    fun photo(name: String, colour: Int) {
        val bmp = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(colour) }
        // Writing a plain file into `statuses` needs the folder to exist, so tests call `photo`
        // before writing c.mp4.
        FileOutputStream(File(statuses.apply { mkdirs() }, name)).use { bmp.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }

    /**
     * Advances the main looper's clock by `ms` and runs every task that falls due, so delayed
     * posts fire without real waiting.
     */
    private fun idle(ms: Long = 200) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Polls up to 50 times (100 ms asleep plus 200 ms of looper time each), about 5 s of real
     * time; it never fails by itself, so the asserts after it report a condition that was not
     * reached.
     */
    fun waitFor(cond: () -> Boolean) {
        repeat(50) {
            if (cond()) return
            Thread.sleep(100)
            idle()
        }
    }

    fun started(): android.content.Intent = shadowOf(app).nextStartedActivity

    /** Taps the main screen's WhatsApp icon (photos tab toolbar). */
    fun tapWhatsAppIcon() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(1000)
        // Drains every intent the main screen started while starting up, so `started` afterwards
        // returns the one the icon tap launches.
        while (shadowOf(app).nextStartedActivity != null) Unit
        // `single` throws unless exactly one photos fragment is attached.
        val photos = main.supportFragmentManager.fragments.filterIsInstance<PhotoGalleryFragment>().single()
        photos._binding.ivWhatsAppStatus.performClick()
        idle()
    }

    /** The main screen's WhatsApp icon opens the status screen. */
    fun openStatusScreen(): StatusActivity {
        tapWhatsAppIcon()
        val intent = started()
        assertEquals(StatusActivity::class.java.name, intent.component!!.className)
        val status = Robolectric.buildActivity(StatusActivity::class.java, intent).setup().get()
        idle(500)
        return status
    }

    /**
     * Reified so `is T` and `filterIsInstance<T>` can test the fragment class at run time; waiting
     * for a resumed instance lets the tab's load begin before the caller reads its adapter.
     */
    inline fun <reified T> StatusActivity.tab(position: Int): T {
        tabLayout.getTabAt(position)!!.select()
        waitFor { supportFragmentManager.fragments.any { it is T && it.isResumed } }
        return supportFragmentManager.fragments.filterIsInstance<T>().single()
    }

    /**
     * A list that has not been measured and laid out binds no view holders, and
     * `findViewHolderForAdapterPosition` would then return null and the `!!` would throw.
     */
    private fun cell(rv: RecyclerView, position: Int): View {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun tabsListTheStatusImagesAndVideos() {
        photo("a.jpg", Color.RED)
        photo("b.jpg", Color.GREEN)
        // The 64 bytes run 0 to 63, which gives the saved copy something to compare byte for byte
        // later.
        File(statuses, "c.mp4").writeBytes(ByteArray(64) { it.toByte() })
        device()
        val status = openStatusScreen()

        // Tab 0 holds videos and tab 1 photos, so c.mp4 lands in the first and the two JPEGs in
        // the second.
        val videos = status.tab<WhatsAppVideosFragment>(0)
        waitFor { videos.statusAdapter.itemCount == 1 }
        assertEquals(listOf("c.mp4"), videos.videoList.map { (it as StatusItem).fileName })

        val images = status.tab<WhatsAppImagesFragment>(1)
        waitFor { images.statusAdapter.itemCount == 2 }
        assertEquals(2, images.statusAdapter.itemCount)
        assertEquals(listOf("a.jpg", "b.jpg"), images.items.map { (it as StatusItem).fileName }.sorted())
    }

    @Test
    fun allowOpensTheFolderPickerWhoseStatusFolderIsKeptAndListedAndAnyOtherIsNot() {
        photo("a.jpg", Color.RED)
        photo("b.jpg", Color.GREEN)
        device(granted = false)
        val status = openStatusScreen()
        // Read afresh on each call, with "" when nothing is stored, so the checks see the value
        // after each pick.
        val wpPath = { app.getSharedPreferences(app.packageName, 0).getString("WpPath", "") }
        /** The system folder picker the app opened returns the tree of [documentId]. */
        fun pick(documentId: String) {
            // The recorded request carries the picker intent and its request code;
            // `dispatchResult` hands the result to the screen's launcher as the system picker
            // would.
            val request = shadowOf(status).nextStartedActivityForResult
            assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, request.intent.action)
            val tree = DocumentsContract.buildTreeDocumentUri(ExternalStorageDocumentsStandIn.AUTHORITY, documentId)
            status.activityResultRegistry.dispatchResult(request.requestCode, Activity.RESULT_OK, Intent().setData(tree))
            idle()
        }

        status.permissionDialog!!.findViewById<View>(R.id.cardAllow).performClick()
        idle()
        assertFalse(status.permissionDialog!!.isShowing)
        // another folder is not kept and lists nothing
        pick("primary:Download")
        // The wrong folder leaves "WpPath" empty and creates no tabs.
        assertEquals("", wpPath())
        assertEquals(0, status.binding.tabLayout.tabCount)

        // the no-access screen's button opens the picker again; the .Statuses folder is kept and listed
        status.binding.btnOpenWhatsapp.performClick()
        // Picking the id of the .Statuses tree stores `expectedPath`, the same value `device`
        // writes when access is already granted.
        pick(StatusDirectories.statusDocumentId)
        assertEquals(StatusDirectories.expectedPath, wpPath())
        val images = status.tab<WhatsAppImagesFragment>(1)
        waitFor { images.statusAdapter.itemCount == 2 }
        assertEquals(listOf("a.jpg", "b.jpg"), images.items.map { (it as StatusItem).fileName }.sorted())
    }

    @Test
    fun savingFromThePreviewsPutsCopiesInTheSavedFolderAndTheSavedScreenListsThem() {
        photo("a.jpg", Color.RED)
        File(statuses, "c.mp4").writeBytes(ByteArray(64) { it.toByte() })
        device()
        val status = openStatusScreen()
        // The folder the saves should write into, under the public Download folder, named with the
        // app's name.
        val savedDir = File(root, "${Environment.DIRECTORY_DOWNLOADS}/${app.getString(R.string.app_name)}/WhatsApp Statuses")

        val videos = status.tab<WhatsAppVideosFragment>(0)
        waitFor { videos.statusAdapter.itemCount == 1 }
        cell(videos._binding.recyclerView, 0).performClick()
        val videoIntent = started()
        assertEquals(WhatsAppVideosPreviewActivity::class.java.name, videoIntent.component!!.className)
        val videoPreview = Robolectric.buildActivity(WhatsAppVideosPreviewActivity::class.java, videoIntent).setup().get()
        idle()
        videoPreview.save.performClick()
        idle()
        // The saved copy must match the source byte for byte.
        assertArrayEquals(File(statuses, "c.mp4").readBytes(), File(savedDir, "c.mp4").readBytes())

        val images = status.tab<WhatsAppImagesFragment>(1)
        waitFor { images.statusAdapter.itemCount == 1 }
        cell(images._binding.recyclerView, 0).performClick()
        val previewIntent = started()
        assertEquals(WhatsAppImagesPreviewActivity::class.java.name, previewIntent.component!!.className)
        val preview = Robolectric.buildActivity(WhatsAppImagesPreviewActivity::class.java, previewIntent).setup().get()
        idle()
        preview.save.performClick()
        idle()
        assertArrayEquals(File(statuses, "a.jpg").readBytes(), File(savedDir, "a.jpg").readBytes())

        status.binding.ivDownloaded.performClick()
        val savedIntent = started()
        assertEquals(WhatsAppStatusSavedActivity::class.java.name, savedIntent.component!!.className)
        val savedController = Robolectric.buildActivity(WhatsAppStatusSavedActivity::class.java, savedIntent).setup()
        val savedScreen = savedController.get()
        // Both saves are listed, one photo and one video.
        waitFor { savedScreen.whatsAppSavedStatusAdapter.itemCount == 2 }
        assertEquals(listOf("a.jpg", "c.mp4"), savedScreen.statusItems.map { it.fileName }.sorted())

        // Row 1 is expected to hold c.mp4, since tapping it must open the video preview with the
        // saved file's path.
        cell(savedScreen.binding.recyclerView, 1).performClick()
        val opened = started()
        assertEquals(WhatsAppVideosPreviewActivity::class.java.name, opened.component!!.className)
        val savedPreview = Robolectric.buildActivity(WhatsAppVideosPreviewActivity::class.java, opened).setup().get()
        assertEquals(File(savedDir, savedScreen.statusItems[1].fileName).path, savedPreview.whatsAppStatusModel.path)

        // one more saved meanwhile: back on the saved screen, its next load lists all three
        File(statuses, "a.jpg").copyTo(File(savedDir, "b.jpg"))
        // b.jpg was copied directly into the saved folder; pausing and resuming makes the screen
        // load the folder again on resume.
        savedController.pause().resume()
        waitFor { savedScreen.whatsAppSavedStatusAdapter.itemCount == 3 }
        assertEquals(listOf("a.jpg", "b.jpg", "c.mp4"), savedScreen.statusItems.map { it.fileName }.sorted())
        assertEquals(3, savedScreen.whatsAppSavedStatusAdapter.itemCount)
    }

    @Test
    fun noStatusFolderShowsTheEmptyState() {
        device()
        val status = openStatusScreen()
        val videos = status.tab<WhatsAppVideosFragment>(0)
        // A hidden progress bar marks the end of the load, so the empty state is checked only
        // after loading has finished.
        waitFor { videos._binding.progressBar.visibility == View.GONE }
        assertEquals(View.VISIBLE, videos._binding.rlNoData.visibility)
        assertEquals(0, videos.statusAdapter.itemCount)

        val images = status.tab<WhatsAppImagesFragment>(1)
        waitFor { images._binding.progressBar.visibility == View.GONE }
        assertEquals(View.VISIBLE, images._binding.rlNoData.visibility)
        assertEquals(0, images.statusAdapter.itemCount)
    }

    @Test
    fun withoutWhatsAppTheIconShowsTheInstallDialog() {
        device(whatsApp = false)
        tapWhatsAppIcon()
        // No screen is started; the tap shows a dialog instead, and its cancel button dismisses
        // it.
        assertNull(shadowOf(app).nextStartedActivity)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.btnCancel).performClick()
        assertFalse(dialog.isShowing)
    }
}
