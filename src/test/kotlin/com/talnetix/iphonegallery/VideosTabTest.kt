/*
 * Drives MainActivity's Videos tab under Robolectric over two video files in Movies whose
 * durations are registered with ShadowMediaMetadataRetriever, so the list shows known duration
 * labels. Every test starts with videosTab. It seeds the files and the media store, grants read
 * permissions, resets the app's static selection state, opens the tab and lays out its list until
 * both labels appear. The tests then pick a row by its label, tap or long-press it, and act
 * through the fragment's selection bar. Results that land after background work are polled with
 * waitFor rather than idled for once.
 */
package com.talnetix.iphonegallery

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talnetix.iphonegallery.ui.activity.MainActivity
import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity
import devicemedia.MediaProviderStandIn
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * Job 9: the Videos tab lists the device's videos with their durations and opens the tapped one; its
 * selection bar deletes (on Android 10 into the app's bin folder, after its confirmation dialog) and copies.
 */
@RunWith(RobolectricTestRunner::class)
class VideosTabTest {

    private val app = RuntimeEnvironment.getApplication()
    private val root = Environment.getExternalStorageDirectory()
    private lateinit var provider: MediaProviderStandIn

    /** a.mp4 (1:05) and b.mp4 (1:02:03) in Movies; the Videos tab opened, laid out, until both durations show. */
    private fun videosTab(): Pair<VideoFragment, List<String>> {
        // Durations are in milliseconds: 65000 ms is 1 min 5 s, shown as 01:05, and 3723000 ms is
        // 1 h 2 min 3 s, shown as 01:02:03.
        for ((name, millis) in listOf("a.mp4" to "65000", "b.mp4" to "3723000")) {
            // The 64 zero bytes hold no video; the duration comes only from the metadata
            // registered on the next line under the same path.
            val f = File(root, "Movies/$name").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(64)) }
            ShadowMediaMetadataRetriever.addMetadata(f.path, MediaMetadataRetriever.METADATA_KEY_DURATION, millis)
        }
        // Kept in a field because the trash test must later hand the provider the consent intent.
        provider = registerMediaStore(root)
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        // These app-wide statics and the shared list are set before MainActivity starts, so the
        // fragment begins outside multi-selection with an empty list.
        AppFlags.multiSelectionModeFlag = false
        AppFlags.isActionViewShown = false
        VideoFragment.videoList = ArrayList()

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Tapping rightLayout switches the main screen to the Videos tab; single() then fails
        // unless exactly one VideoFragment is attached.
        activity.binding.rightLayout.performClick()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<VideoFragment>().single()
        var durations = emptyList<String>()
        // Each of up to 50 rounds advances the main looper by 200 ms and sleeps 50 ms of real
        // time. The loop stops once two labels are read; otherwise it returns what the last round
        // saw and leaves the caller's assertions to fail.
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            val rv: RecyclerView = fragment._binding.rvVideoItems
            // The list is measured and laid out at 1080x1920 px every round so that its child rows
            // exist and can be read.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            rv.layout(0, 0, 1080, 1920)
            durations = (0 until rv.childCount).flatMap { texts(rv.getChildAt(it)) }
            if (durations.size == 2) break
            Thread.sleep(50)
        }
        return fragment to durations
    }

    @Test
    fun listsVideosWithDurationsAndOpensTheTappedOne() {
        val (fragment, durations) = videosTab()
        // Sorting compares strings: "01:02:03" comes before "01:05" because at the fourth
        // character '2' is less than '5'.
        assertEquals(listOf("01:02:03", "01:05"), durations.sorted())

        val rv = fragment._binding.rvVideoItems
        // Rows whose subtree holds no duration label give an empty texts list, so the first row
        // that shows a duration is the one tapped.
        val holder = (0 until rv.childCount).map { rv.getChildViewHolder(rv.getChildAt(it)) }
            .first { texts(it.itemView).isNotEmpty() }
        holder.itemView.performClick()
        val next = shadowOf(app).nextStartedActivity
        assertEquals(MediaViewPagerActivity::class.java.name, next.component!!.className)
        // The isFrom extra tells the viewer it was opened from the Videos tab.
        assertEquals("videosFragment", next.getStringExtra("isFrom"))
    }

    @Test
    fun deletingASelectedVideoWithTheRecycleBinOnTrashesItAfterConsent() {
        // Written before videosTab starts the activity, turning the recycle bin on as the test
        // name says; commit() writes at once.
        app.getSharedPreferences("PhotoGallery", Context.MODE_PRIVATE).edit().putBoolean("moveToRecyclerView1652", true).commit()
        val (fragment, durations) = videosTab()
        assertEquals(2, durations.size)
        val rv = fragment._binding.rvVideoItems
        // The row labelled 01:05 is a.mp4, from its 65000 ms duration.
        val holder = (0 until rv.childCount).map { rv.getChildViewHolder(rv.getChildAt(it)) }
            .first { texts(it.itemView) == listOf("01:05") }
        // The long press enters selection mode with this row; the idle that follows lets the
        // selection reach selectedItems.
        holder.itemView.performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("a.mp4"), fragment.selectedItems.map { it.name })
        fragment._binding.linearLayoutDelete.performClick()
        // the system's trash request; the user agrees and the result comes back to the main screen
        val activity = fragment.mActivity
        // The delete starts an IntentSender request on the activity; the test waits for request
        // code 5456 before answering it.
        waitFor { shadowOf(activity).lastIntentSenderRequest?.requestCode == 5456 }
        // Started activities are drained until the one with the consent action; generateSequence
        // ends at the first null, so first() throws if none was started.
        val consent = generateSequence { shadowOf(app).nextStartedActivity }.first { it.action == MediaProviderStandIn.ACTION_CONSENT }
        provider.consent(consent)
        // onActivityResult is protected in Activity, so it is called by reflection with RESULT_OK
        // and no data.
        ReflectionHelpers.callInstanceMethod<Any>(activity, "onActivityResult",
            ClassParameter.from(Int::class.javaPrimitiveType!!, 5456),
            ClassParameter.from(Int::class.javaPrimitiveType!!, Activity.RESULT_OK),
            ClassParameter.from(Intent::class.java, null))
        // The static videoList, not the adapter, is polled until only b.mp4 is left.
        waitFor { VideoFragment.videoList.map { it.name } == listOf("b.mp4") }
        assertTrue(fragment.selectedItems.isEmpty())
        assertFalse(File(root, "Movies/a.mp4").exists())
        // The file is renamed rather than removed: a name starting .trashed- and ending -a.mp4
        // stays in Movies.
        assertTrue(File(root, "Movies").list()!!.any { it.startsWith(".trashed-") && it.endsWith("-a.mp4") })
    }

    @Test
    fun copyingASelectedVideoFromTheSelectionBarPutsItInTheChosenAlbum() {
        // A real JPEG in Pictures/Screenshots gives the album picker a folder to offer as the copy
        // target.
        val screenshots = File(root, "Pictures/Screenshots").apply { mkdirs() }
        FileOutputStream(File(screenshots, "S_1.jpg")).use {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        val (fragment, durations) = videosTab()
        assertEquals(2, durations.size)
        val rv = fragment._binding.rvVideoItems
        (0 until rv.childCount).map { rv.getChildViewHolder(rv.getChildAt(it)) }
            .first { texts(it.itemView) == listOf("01:05") }.itemView.performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
        chooseInMoreMenu(fragment._binding.linearLayoutMore, R.id.menuItemCopyTo)
        // Choosing Copy to shows the action panel that holds the album picker.
        assertEquals(View.VISIBLE, fragment._binding.clViewActions.visibility)
        val picker = fragment._binding.rvAlbums
        val albums = picker.adapter as AlbumAdapter
        // the picker lists folders under Download, DCIM and Pictures only: Screenshots is its one album
        waitFor { albums.itemCount == 1 }
        tapAlbumIn(picker, screenshots)
        // currentAction now holds the chosen folder's path, into which btnActionView copies.
        assertEquals(screenshots.path, fragment.currentAction)
        fragment._binding.btnActionView.performClick()
        waitFor { File(screenshots, "a.mp4").exists() && fragment.selectedItems.isEmpty() }
        // 64 bytes matches the ByteArray(64) written by videosTab, so the whole file arrived; the
        // next line shows the source stays.
        assertEquals(64L, File(screenshots, "a.mp4").length())
        assertTrue(File(root, "Movies/a.mp4").exists())
    }

    /**
     * Collects depth first the text of every tvVideoDuration TextView under v; other views add
     * nothing.
     */
    private fun texts(v: View): List<String> = when {
        v.id == R.id.tvVideoDuration && v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    @org.robolectric.annotation.Config(shadows = [ScannerReportsBack::class])
    fun onAndroid10DeletingASelectedVideoAsksThenMovesItToTheBinFolder() {
        // Same preference as the trash test, set before the activity starts.
        app.getSharedPreferences("PhotoGallery", Context.MODE_PRIVATE).edit().putBoolean("moveToRecyclerView1652", true).commit()
        val (fragment, _) = videosTab()
        val rv = fragment._binding.rvVideoItems
        (0 until rv.childCount).map { rv.getChildViewHolder(rv.getChildAt(it)) }
            .first { texts(it.itemView) == listOf("01:05") }.itemView.performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
        // deleteOnAndroid10 gets the delete button and its wait condition: a.mp4 gone from Movies
        // and the selection cleared.
        deleteOnAndroid10(fragment._binding.linearLayoutDelete) { !File(root, "Movies/a.mp4").exists() && fragment.selectedItems.isEmpty() }
        // The bin folder holds exactly one file, under its plain name a.mp4, unlike the .trashed-
        // name in the other delete test.
        assertEquals(listOf("a.mp4"), File(GalleryUtils.getTrashDirectory(fragment.mActivity)).list()!!.toList())
    }
}
