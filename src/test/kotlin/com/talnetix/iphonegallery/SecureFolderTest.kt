package com.talnetix.iphonegallery

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.graphics.Canvas
import android.graphics.Rect
import android.media.MediaScannerConnection
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talnetix.iphonegallery.customView.PinView
import com.talnetix.iphonegallery.customView.dotview.DotView
import com.talnetix.iphonegallery.ui.activity.MainActivity
import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.PatternActivity
import com.talnetix.iphonegallery.ui.activity.AlbumMediaItemActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.LockFolderActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.PinActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderDetailActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderItemActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.SetSecurityActivity
import devicemedia.MediaProviderStandIn
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The secure folder, from an album's "Lock" button: the first time it asks a security question,
 * then the lock type (PIN here), and the PIN twice. Locking two photos then asks for the PIN (a
 * wrong one is refused), and hides them into a new secure album: they leave the album folder and
 * the media store, and the secure album lists them after the right PIN. Unhiding one from the
 * secure viewer moves it back into the album folder. The pattern set-up goes the same way from the
 * main screen's bottom bar, and the bottom bar then asks for the pattern (a wrong one is refused).
 * The security answer is only stored: no screen of the app reads it back (no forgot-PIN path).
 * The viewer's own menu locks the shown photo the same way (PIN, new secure album, write grant);
 * the hide then tells the viewer (message 6565), which drops the photo, and the secure folder closes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ScannerReportsBack::class])
class SecureFolderTest {

    private val app = RuntimeEnvironment.getApplication()
    private val root = Environment.getExternalStorageDirectory()
    private val camera = File(root, "DCIM/Camera")
    private lateinit var provider: MediaProviderStandIn

    @Before
    fun setUp() {
        camera.mkdirs()
        for (i in 1..3) {
            val bmp = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
            FileOutputStream(File(camera, "IMG_$i.jpg")).use { bmp.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        provider = registerMediaStore(root)
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        app.getSharedPreferences("PhotoGallery", Context.MODE_PRIVATE).edit().clear().commit()
        SecureFolderDetailActivity.sharedMediaItems = mutableListOf()
    }

    @Test
    fun pinSetUpLocksTwoPhotosIntoTheSecureAlbumAndUnhideBringsOneBack() {
        val album = openCameraAlbum()
        selectTwo(album)
        tap(album.binding.value.linearLayoutLock)

        // no password yet: the security question comes first
        val lock = start<LockFolderActivity>(next(LockFolderActivity::class.java))
        tap(lock.binding.innerLayout)
        assertNull(shadowOf(app).peekNextStartedActivity())
        val question = app.resources.getStringArray(R.array.security_questions)[1]
        lock.binding.suggestionText.setText(question, false)
        lock.binding.inputText.setText("Rex")
        tap(lock.binding.innerLayout)
        val prefs = app.getSharedPreferences("PhotoGallery", Context.MODE_PRIVATE)
        assertEquals(question, prefs.getString("securityQuestion78652", null))
        assertEquals("Rex", prefs.getString("securityAnswer6452", null))
        assertTrue(prefs.getBoolean("isSecurityQuestionSet4541", false))

        val choose = start<SetSecurityActivity>(next(SetSecurityActivity::class.java))
        tap(choose.findViewById(R.id.btnPin))
        val setPin = start<PinActivity>(next(PinActivity::class.java))
        enterPin(setPin, "2580")
        enterPin(setPin, "2580")
        assertEquals("2580", prefs.getString("pinPasswordKey8741", null))
        assertEquals("Pin", prefs.getString("lockType591", null))
        assertTrue(prefs.getBoolean("isSecurePasswordSet782", false))
        start<SecureFolderActivity>(next(SecureFolderActivity::class.java))

        // locking now asks for the PIN; a wrong one is refused
        tap(album.binding.value.linearLayoutLock)
        val unlockIntent = next(PinActivity::class.java)
        assertEquals("doHidden", unlockIntent.getStringExtra("isFrom"))
        val unlock = start<PinActivity>(unlockIntent)
        enterPin(unlock, "1111")
        assertEquals(View.VISIBLE, (unlock.binding.pinView as PinView).binding.errorTextView.visibility)
        assertNull(shadowOf(app).peekNextStartedActivity())
        assertFalse(unlock.isFinishing)
        enterPin(unlock, "2580")
        val hideIntent = next(SecureFolderActivity::class.java)
        assertEquals("doHidden", hideIntent.getStringExtra("isFrom"))

        // hide into a new secure album "Private"; the write request for the two photos, granted (a write
        // grant changes nothing in the store)
        val hidden = hideIntoNewAlbum(hideIntent, "Private").second
        waitFor { hidden.listFiles()?.size == 2 }
        assertEquals(setOf("IMG_1.jpg", "IMG_2.jpg"), hidden.list()!!.toSet())
        assertEquals(setOf("IMG_3.jpg"), camera.list()!!.toSet())
        assertEquals(listOf("IMG_3.jpg"), storeNames())

        // the secure album shows them after the right PIN
        shadowOf(app).clearNextStartedActivities()
        val view = start<PinActivity>(Intent(app, PinActivity::class.java).putExtra("isFrom", "viewHidden"))
        enterPin(view, "2580")
        val list = start<SecureFolderActivity>(next(SecureFolderActivity::class.java))
        waitFor { list.binding.bottomList.adapter!!.itemCount == 2 }
        layout(list.binding.bottomList)
        tap(list.binding.bottomList.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.cardMain))
        val itemsIntent = next(SecureFolderItemActivity::class.java)
        assertEquals(hidden.path, itemsIntent.getStringExtra("folderPath"))
        val items = start<SecureFolderItemActivity>(itemsIntent)
        waitFor { items.mediaItems.size == 2 }
        assertEquals(setOf("IMG_1.jpg", "IMG_2.jpg"), items.mediaItems.map { it.name }.toSet())

        // unhide the first one back into the Camera album
        val grid = items.binding.rvMediaItems
        layout(grid)
        tap(grid.findViewHolderForAdapterPosition(0)!!.itemView)
        val detail = start<SecureFolderDetailActivity>(next(SecureFolderDetailActivity::class.java))
        waitFor { detail.currentItem != null }
        val unhidden = detail.currentItem!!.name
        tap(detail.btnUnHide)
        val folders = detail.binding.recyclerView
        layout(folders)
        waitFor { (folders.adapter?.itemCount ?: 0) > 0 }
        layout(folders)
        val cameraRow = (0 until folders.adapter!!.itemCount).first {
            folders.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<android.widget.TextView>(R.id.tvAlbumsName).text == "Camera"
        }
        tap(folders.findViewHolderForAdapterPosition(cameraRow)!!.itemView.findViewById(R.id.cardMain))
        tap(detail.binding.contentLayout)
        tap((ShadowDialog.getLatestDialog() as Dialog).findViewById(R.id.btnRemove))
        // the move copies, then deletes the hidden file: wait for both
        waitFor { File(camera, unhidden).exists() && hidden.list()!!.size == 1 }
        assertEquals(1, hidden.list()!!.size)
        assertTrue(storeNames().contains(unhidden))
        waitFor { SecureFolderDetailActivity.sharedMediaItems.none { it.name == unhidden } }
    }

    @Test
    fun patternSetUpFromTheBottomBarUnlocksTheSecureAlbums() {
        val main = start<MainActivity>(Intent(app, MainActivity::class.java))
        tap(main.binding.centerLayout)
        val lock = start<LockFolderActivity>(next(LockFolderActivity::class.java))
        val question = app.resources.getStringArray(R.array.security_questions)[0]
        lock.binding.suggestionText.setText(question, false)
        lock.binding.inputText.setText("Blue")
        tap(lock.binding.innerLayout)
        val choose = start<SetSecurityActivity>(next(SetSecurityActivity::class.java))
        tap(choose.findViewById(R.id.btnPattern))
        val setPattern = start<PatternActivity>(next(PatternActivity::class.java))
        drawPattern(setPattern, "1236")
        tap(setPattern.binding.footerLayout)
        // Next before the pattern is drawn again only asks for it
        tap(setPattern.binding.footerLayout)
        assertEquals(app.getString(R.string.please_draw_pattern),
            ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.tvToast).text.toString())
        drawPattern(setPattern, "1236")
        tap(setPattern.binding.footerLayout)
        val prefs = app.getSharedPreferences("PhotoGallery", Context.MODE_PRIVATE)
        assertEquals("1236", prefs.getString("patternPasswordKey6541", null))
        assertEquals("Pattern", prefs.getString("lockType591", null))
        assertTrue(prefs.getBoolean("isSecurePasswordSet782", false))
        assertEquals(question, prefs.getString("securityQuestion78652", null))
        start<SecureFolderActivity>(next(SecureFolderActivity::class.java))

        // the bottom bar now asks for the pattern; a wrong one is refused
        tap(main.binding.centerLayout)
        val unlockIntent = next(PatternActivity::class.java)
        assertEquals("viewHidden", unlockIntent.getStringExtra("isFrom"))
        val unlock = start<PatternActivity>(unlockIntent)
        drawPattern(unlock, "7896")
        tap(unlock.binding.footerLayout)
        assertEquals(app.getString(R.string.error_message_second_stage), unlock.binding.subtitleText.text.toString())
        assertFalse(startedSince().contains(SecureFolderActivity::class.java.name))
        drawPattern(unlock, "1236")
        tap(unlock.binding.footerLayout)
        assertEquals("viewHidden", next(SecureFolderActivity::class.java).getStringExtra("isFrom"))
    }

    @Test
    fun theViewersLockHidesTheShownPhotoAndTheViewerDropsIt() {
        app.getSharedPreferences("PhotoGallery", Context.MODE_PRIVATE).edit().putString("pinPasswordKey8741", "2580")
            .putString("lockType591", "Pin").putBoolean("isSecurePasswordSet782", true).commit()
        MediaViewPagerActivity.mediaItems = mutableListOf()
        val album = openCameraAlbum()
        val grid: RecyclerView = album.findViewById(R.id.rvMediaItems)
        layout(grid)
        val shown = AlbumMediaItemActivity.mediaItems.map { File(it.path).name }.indexOf("IMG_1.jpg")
        tap(grid.findViewHolderForAdapterPosition(shown)!!.itemView)
        val viewer = start<MediaViewPagerActivity>(next(MediaViewPagerActivity::class.java))
        waitFor { viewer.currentItem?.path == File(camera, "IMG_1.jpg").path }

        // the viewer's more menu -> Lock asks for the PIN, from the viewer
        viewer.menuIcon!!.performClick()
        settle()
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.menuItemLock).performClick()
        settle()
        val unlockIntent = next(PinActivity::class.java)
        assertEquals("doHidden", unlockIntent.getStringExtra("isFrom"))
        assertEquals("mediaPagerActivity", unlockIntent.getStringExtra("mediaPagerActivity"))
        enterPin(start(unlockIntent), "2580")
        val hideIntent = next(SecureFolderActivity::class.java)
        assertEquals("mediaPagerActivity", hideIntent.getStringExtra("mediaPagerActivity"))

        // hide into a new secure album "Viewer"; the write request for the shown photo, granted
        val (secure, hidden) = hideIntoNewAlbum(hideIntent, "Viewer")
        waitFor { hidden.list()?.toList() == listOf("IMG_1.jpg") }
        assertEquals(setOf("IMG_2.jpg", "IMG_3.jpg"), camera.list()!!.toSet())
        assertEquals(listOf("IMG_2.jpg", "IMG_3.jpg"), storeNames())

        // the viewer path ends: the secure folder closes and the viewer drops the photo
        waitFor { secure.isFinishing }
        assertEquals(listOf(File(camera, "IMG_1.jpg").path), viewer.deletedPaths)
        assertEquals(setOf("IMG_2.jpg", "IMG_3.jpg"), MediaViewPagerActivity.mediaItems.map { it.name }.toSet())
        assertFalse(viewer.isFinishing)
    }

    /** Drags a finger over the dots of [keys] (1 to 9, row by row). */
    fun drawPattern(activity: PatternActivity, keys: String) {
        val lockView = activity.binding.patternLock
        if (lockView.width == 0) {
            lockView.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY))
            lockView.layout(0, 0, 900, 900)
        }
        // the view takes the dots' bounds on its first draw
        lockView.draw(Canvas(Bitmap.createBitmap(lockView.width, lockView.height, Bitmap.Config.ARGB_8888)))
        val centres = HashMap<String, Pair<Float, Float>>()
        for (r in 0 until lockView.childCount) {
            val row = lockView.getChildAt(r) as ViewGroup
            for (c in 0 until row.childCount) {
                val dot = (row.getChildAt(c) as ViewGroup).getChildAt(0) as DotView
                val rect = Rect(0, 0, dot.width, dot.height)
                lockView.offsetDescendantRectToMyCoords(dot, rect)
                centres[dot.getKey()!!] = rect.exactCenterX() to rect.exactCenterY()
            }
        }
        val points = keys.map { centres.getValue(it.toString()) }
        fun touch(action: Int, p: Pair<Float, Float>) {
            val event = MotionEvent.obtain(0, 0, action, p.first, p.second, 0)
            lockView.dispatchTouchEvent(event)
            event.recycle()
        }
        touch(MotionEvent.ACTION_DOWN, points.first())
        points.drop(1).forEach { touch(MotionEvent.ACTION_MOVE, it) }
        touch(MotionEvent.ACTION_UP, points.last())
        Thread.sleep(100)
        settle()
    }

    /** The activities started since the last look (the main screen also asks for permissions). */
    private fun startedSince(): List<String?> =
        generateSequence { shadowOf(app).nextStartedActivity }.map { it.component?.className }.toList()

    private fun storeNames(): List<String> =
        app.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.MediaColumns.DISPLAY_NAME),
            null, null, null)!!.use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList().sorted() }

    fun openCameraAlbum(): AlbumMediaItemActivity {
        val intent = Intent(app, AlbumMediaItemActivity::class.java).putExtra("folderPath", camera.path).putExtra("folderName", "Camera")
        val album = start<AlbumMediaItemActivity>(intent)
        waitFor { (album.mediaAdapter?.itemCount ?: 0) == 3 }
        return album
    }

    fun selectTwo(album: AlbumMediaItemActivity) {
        val grid: RecyclerView = album.findViewById(R.id.rvMediaItems)
        layout(grid)
        val paths = AlbumMediaItemActivity.mediaItems.map { File(it.path).name }
        val first = paths.indexOf("IMG_1.jpg")
        val second = paths.indexOf("IMG_2.jpg")
        grid.findViewHolderForAdapterPosition(first)!!.itemView.performLongClick()
        settle()
        layout(grid)
        tap(grid.findViewHolderForAdapterPosition(second)!!.itemView)
        assertEquals(setOf("IMG_1.jpg", "IMG_2.jpg"), album.selectedItems.map { File(it.path).name }.toSet())
    }

    /** Types the PIN on the keypad and confirms it. */
    fun enterPin(activity: PinActivity, pin: String) {
        val keypad = (activity.binding.pinView as PinView).binding.numbersGridView
        layout(keypad)
        for (c in pin) {
            val position = if (c == '0') 10 else c - '1'
            keypad.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            settle()
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        tap(activity.binding.clConfirm)
    }

    /**
     * In the secure folder [hideIntent] opens, creates the album [name] from its last cell and grants the
     * write request that follows; returns that screen and the album's hidden folder.
     */
    fun hideIntoNewAlbum(hideIntent: Intent, name: String): Pair<SecureFolderActivity, File> {
        val secure = start<SecureFolderActivity>(hideIntent)
        val albums = secure.binding.bottomList
        layout(albums)
        tap(albums.findViewHolderForAdapterPosition(albums.adapter!!.itemCount - 1)!!.itemView.findViewById(R.id.cardMain))
        val dialog = ShadowDialog.getLatestDialog() as Dialog
        dialog.findViewById<EditText>(R.id.etFolderName).setText(name)
        tap(dialog.findViewById(R.id.clCreate))
        val request = shadowOf(secure).lastIntentSenderRequest
        secure.activityResultRegistry.dispatchResult(request.requestCode, Activity.RESULT_OK, Intent())
        return secure to File(root, "Android/media/${app.packageName}/Gallery/.hidden/$name")
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> start(intent: Intent): T {
        val cls = Class.forName(intent.component!!.className) as Class<T>
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        settle()
        return activity
    }

    fun next(cls: Class<*>): Intent {
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(cls.name, intent?.component?.className)
        return intent
    }

    private fun layout(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
    }

    private val lastTap = HashMap<View, Long>()

    /** Clicks past the app's one-second double-click guard (SafeClickListener reads the wall clock). */
    fun tap(view: View) {
        lastTap[view]?.let { Thread.sleep(maxOf(0L, it + 1100 - System.currentTimeMillis())) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        view.performClick()
        lastTap[view] = System.currentTimeMillis()
        settle()
    }

    private fun settle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [condition] holds, for up to 30 s of real time (a busy machine is slow). */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            settle()
            if (condition()) return
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        settle()
        check(condition()) { "condition not reached" }
    }
}
