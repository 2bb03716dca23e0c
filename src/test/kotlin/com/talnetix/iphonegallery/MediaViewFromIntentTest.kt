/*
 * Drives the activity that opens media sent by another app through ACTION_VIEW. The media are a
 * JPEG and a video written under external storage and indexed through registerMediaStore. Each
 * test looks up a provider URI for a file by querying its _data path, launches the activity with
 * that URI and runs the main looper. It then taps views and checks titles, dialogs, stored
 * favourites, started intents and the files on disk. The @Before step has to run before uriOf,
 * because that query goes to the registered provider with the read permissions granted there.
 */
package com.talnetix.iphonegallery

import android.Manifest
import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.talnetix.iphonegallery.ui.activity.EditActivity
import com.talnetix.iphonegallery.ui.activity.MediaViewFromIntentActivity
import com.talnetix.iphonegallery.ui.activity.PlayerActivity
import devicemedia.MediaProviderStandIn
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboIntentSender
import org.robolectric.shadows.ShadowDialog

/**
 * Job 12: another app opens a photo or a video with ACTION_VIEW on a media provider URI: the photo's
 * name shows in the title and in the info dialog with its size and dates, favourite of a photo without
 * an EXIF date stores its path and shows as favourite when the photo is opened again, edit opens the
 * editor, rename from the menu renames the file, delete removes it and closes the screen; a video's
 * play button starts the player; a URI that resolves to nothing shows no name and the back button
 * finishes the screen.
 */
@RunWith(RobolectricTestRunner::class)
class MediaViewFromIntentTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var photo: File
    private lateinit var video: File
    private lateinit var provider: MediaProviderStandIn

    @Before
    fun media() {
        val root = Environment.getExternalStorageDirectory()
        // The parent folders are created first because FileOutputStream throws when DCIM/Camera
        // does not exist.
        photo = File(root, "DCIM/Camera/IMG_1.jpg").apply { parentFile!!.mkdirs() }
        FileOutputStream(photo).use {
            // A real 40×30 JPEG is written, so the file holds image data that decodes rather than
            // empty bytes.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        // The video is 64 zero bytes. The tests check its play button and the player intent, not
        // any decoded frame.
        video = File(root, "Movies/clip.mp4").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(64)) }
        // The provider is kept in a field so the rename test can hand it the system's consent
        // intent.
        provider = registerMediaStore(root)
        // The media read permissions are granted before any activity starts, so the screen can
        // query the store on its first load.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
    }

    private fun uriOf(base: Uri, file: File): Uri =
        app.contentResolver.query(base, arrayOf("_id"), "_data = ?", arrayOf(file.path), null)!!.use {
            assertTrue(it.moveToFirst())
            ContentUris.withAppendedId(base, it.getLong(0))
        }

    /**
     * setup() runs create, start, resume and visible, so the activity has already handled the
     * intent when the test reads it.
     */
    private fun open(uri: Uri) =
        Robolectric.buildActivity(MediaViewFromIntentActivity::class.java, Intent(Intent.ACTION_VIEW, uri)).setup()

    /**
     * Advances the main looper's clock by one second and runs every task that falls due, so posted
     * loads and UI updates complete.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    @Test
    fun photoShowsItsNameAndItsFavouriteIsStoredAndShownWhenReopened() {
        // The photo has no EXIF date (Bitmap.compress writes none).
        val uri = uriOf(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo)
        val activity = open(uri).get()
        idle()
        assertEquals("IMG_1.jpg", activity.titleView!!.text.toString())
        assertNotEquals(View.VISIBLE, activity.findViewById<View>(R.id.ivPlay).visibility)

        // The DAO is read on one background thread, and get() blocks the test until each read
        // returns a result.
        val io = Executors.newSingleThreadExecutor()
        val stored = { io.submit<List<String>> { activity.favoritesDao.getFavoritePaths() }.get() }
        // The tap stores the path asynchronously. The check waits for the stored list to equal
        // exactly the photo's path, so a duplicate entry would fail it.
        activity.favoriteButton!!.performClick()
        waitFor { stored() == listOf(photo.path) }

        // A second activity on the same URI has to pick up the stored favourite, which is why
        // isFavorite is waited for rather than read at once.
        val again = open(uri).get()
        waitFor { again.isFavorite }
        // createdFromResId tells which drawable resource the button's image was built from.
        assertEquals(R.drawable.ic_favorites, shadowOf(again.favoriteButton!!.drawable).createdFromResId)
        // So the first tap there takes it out of the favourites.
        again.favoriteButton!!.performClick()
        waitFor { stored().isEmpty() }
        // Shutting down the executor lets its thread end after the last read.
        io.shutdown()
    }

    @Test
    fun deleteRemovesThePhotoAndClosesTheScreen() {
        val activity = open(uriOf(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo)).get()
        idle()
        // The delete tap is expected to remove the file and finish the screen with no consent
        // step, unlike the rename.
        activity.bottomBarBinding!!.deleteIcon.performClick()
        waitFor { activity.isFinishing }
        assertFalse(photo.exists())
    }

    @Test
    fun infoShowsThePhotosNameSizeAndDates() {
        val activity = open(uriOf(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo)).get()
        idle()
        // btnRight on the info bar opens the details dialog. The idle that follows lets it show
        // before getLatestDialog reads it.
        activity.infoBinding!!.btnRight.performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("IMG_1.jpg", dialog.findViewById<TextView>(R.id.tvMediaName).text.toString())
        // The path field shows the folder that contains the photo, not the full file path.
        assertEquals(photo.parent, dialog.findViewById<TextView>(R.id.tvMediaPath).text.toString())
        assertEquals(GalleryUtils.formatFileSize(photo.length()),
            dialog.findViewById<TextView>(R.id.tvMediaSize).text.toString())
        // Modified and taken (the store's date taken is the file's) are the file's date, in this era.
        val date = GalleryUtils.formatDateTime(photo.lastModified() / 1000)
        assertEquals(date, dialog.findViewById<TextView>(R.id.tvMediaDateModified).text.toString())
        assertEquals(date, dialog.findViewById<TextView>(R.id.tvMediaDateTaken).text.toString())
    }

    @Test
    fun editOpensTheEditorOnThePhoto() {
        val activity = open(uriOf(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo)).get()
        idle()
        activity.bottomBarBinding!!.editIcon.performClick()
        val next = shadowOf(app).nextStartedActivity
        // The editor is started directly, so it is the next intent the application recorded.
        assertEquals(EditActivity::class.java.name, next.component!!.className)
        // The editor receives a file URI built from the photo path, not the content URI the screen
        // was opened with.
        assertEquals(Uri.fromFile(photo), next.getParcelableExtra<Uri>("keyImageUri"))
    }

    @Test
    fun renameFromTheMenuRenamesTheFile() {
        val uri = uriOf(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo)
        val activity = open(uri).get()
        idle()
        // infoButton opens a popup menu, which is read back through the latest popup window.
        activity.infoButton!!.performClick()
        idle()
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.menuItemRename).performClick()
        idle()
        // The menu asks the system for write access; the user agrees and the answer comes back as 2003.
        val request = shadowOf(activity).lastIntentSenderRequest
        assertEquals(2003, request.requestCode)
        // provider.consent receives the intent saved in that request's pending intent. This
        // happens before RESULT_OK is delivered under the same code.
        provider.consent(shadowOf((request.intentSender as RoboIntentSender).pendingIntent).savedIntent)
        shadowOf(activity).callOnActivityResult(2003, Activity.RESULT_OK, null)
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        val title = dialog.findViewById<EditText>(R.id.etTitle)
        // The dialog pre-fills the name without its extension. The new title keeps the .jpg, as
        // the check on trip.jpg shows.
        assertEquals("IMG_1", title.text.toString())
        title.setText("trip")
        dialog.findViewById<View>(R.id.clOk).performClick()
        idle()

        val renamed = File(photo.parentFile, "trip.jpg")
        assertTrue(renamed.exists())
        assertFalse(photo.exists())
        // Querying the original URI again checks that the store row kept its id and now points
        // _data at the renamed file.
        app.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)!!.use {
            assertTrue(it.moveToFirst())
            assertEquals(renamed.path, it.getString(0))
        }
        // The title bar follows the rename without the screen being reopened.
        assertEquals("trip.jpg", activity.titleView!!.text.toString())
    }

    @Test
    fun videoShowsPlayWhichStartsThePlayer() {
        // The video is looked up in the video collection, so its URI has a different base from the
        // photo's.
        val uri = uriOf(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, video)
        val activity = open(uri).get()
        idle()
        val play = activity.findViewById<View>(R.id.ivPlay)
        assertEquals(View.VISIBLE, play.visibility)
        play.performClick()
        val next = shadowOf(app).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, next.component!!.className)
        assertEquals(Intent.ACTION_VIEW, next.action)
        // The player receives ACTION_VIEW with the same content URI that opened the screen.
        assertEquals(uri, next.data)
    }

    @Test
    fun unknownUriEndsCleanly() {
        // No indexed file has id 987654, so the lookup finds no row, and the screen is expected to
        // show an empty title without crashing.
        val controller = open(Uri.parse("content://media/external/images/media/987654"))
        idle()
        assertEquals("", controller.get().titleView!!.text.toString())
        // btnLeft acts as back and finishes the activity.
        controller.get().infoBinding!!.btnLeft.performClick()
        assertTrue(controller.get().isFinishing)
        // The controller is driven through pause, stop and destroy to check that teardown
        // completes when no media was loaded.
        controller.pause().stop().destroy()
        assertTrue(controller.get().isDestroyed)
    }
}
