/*
 * Tests the video player screen under Robolectric. videos() writes two small .mp4 files, indexes
 * them in the media store and fills the pager's shared item list, and open() launches the player
 * on one URI as if the pager opened it. The first test checks the starting item and the playlist,
 * drives a brightness swipe, then checks that the zoom mode survives into a second player through
 * a stored preferences file. The second test toggles Settings' auto-play row twice and checks that
 * the player's playWhenReady follows it. waitFor mixes looper time with real sleeps, so work that
 * finishes on other threads can land.
 */
package com.talnetix.iphonegallery

import android.content.ContentUris
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import com.talnetix.iphonegallery.model.MediaItem
import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity
import com.talnetix.iphonegallery.ui.activity.PlayerActivity
import com.talnetix.iphonegallery.ui.activity.SettingActivity
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 11: the video player, opened from the media pager on one of its videos; it starts playing as Settings' auto-play says. */
@RunWith(RobolectricTestRunner::class)
class PlayerTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * idleFor moves the paused main looper's clock ahead by ms and runs every task due within that
     * time; the default is 500 ms.
     */
    private fun idle(ms: Long = 500) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun videos(): List<Uri> {
        val root = Environment.getExternalStorageDirectory()
        // Each file gets 64 zero bytes, which matches the size of 64 given to its MediaItem below;
        // mkdirs creates Movies first.
        val files = listOf("a.mp4", "b.mp4").map { File(root, "Movies/$it").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(64)) } }
        registerMediaStore(root)
        val base = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        // Each file's _id is found by its _data path, and the id is appended to the video content
        // URI, so the returned list keeps the order of files.
        return files.map { f ->
            app.contentResolver.query(base, arrayOf("_id"), "_data = ?", arrayOf(f.path), null)!!.use {
                // Fails at once if the store did not index the file, instead of failing later with
                // a wrong URI.
                assertTrue(it.moveToFirst()); ContentUris.withAppendedId(base, it.getLong(0))
            }
        }.also { uris ->
            MediaViewPagerActivity.mediaItems = files.zip(uris).map { (f, u) ->
                MediaItem(null, u, f.path, f.parent!!, f.name, 0, 0, 0, MediaType.VIDEO, 0, 0, 64, "video/mp4", 1000)
            }.toMutableList()
        }
    }

    private fun waitFor(done: () -> Boolean) {
        // Runs at most 40 rounds of 200 ms looper time plus a 50 ms real sleep, about 8 s and 2 s
        // in all; on timeout it returns quietly, so the assertion after each call reports the
        // failure.
        for (i in 0 until 40) {
            idle(200)
            if (done()) return
            Thread.sleep(50)
        }
    }

    /**
     * setup() runs create, start and resume; the isFrom extra marks the launch as coming from the
     * media pager.
     */
    private fun open(uri: Uri) = Robolectric.buildActivity(PlayerActivity::class.java,
        Intent(Intent.ACTION_VIEW, uri, app, PlayerActivity::class.java).putExtra("isFrom", "mediaPagerActivity")).setup()

    @Test
    fun preparesTheVideoWithItsPlaylistSwipesBrightnessAndKeepsTheZoom() {
        val uris = videos()
        val controller = open(uris[1])
        idle()
        val activity = controller.get()
        // The player starts on the opened video, uris[1], while the playlist holds both videos in
        // pager order.
        assertEquals(uris[1], activity.player.currentMediaItem!!.localConfiguration!!.uri)
        assertEquals(uris, activity.playlistManager.items)

        // An upward swipe on the left half raises the window's brightness.
        val view = activity.binding.playerView
        val before = activity.window.attributes.screenBrightness
        // A quarter of the width lies in the left half, where the swipe adjusts brightness.
        val x = view.width / 4f
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, view.height * 0.7f, 0))
        // The finger climbs from 70% to 30% of the height in five 8% steps, 20 ms apart: 0.62,
        // 0.54, 0.46, 0.38, 0.30.
        for (i in 1..5) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, view.height * (0.7f - i * 0.08f), 0))
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, view.height * 0.3f, 0))
        val after = activity.window.attributes.screenBrightness
        assertNotEquals(before, after)
        // The 0.001 allows for float rounding, and a value of at least 0 rules out the window's
        // default of -1, which means no override.
        assertTrue(after > activity.brightnessManager.currentBrightness - 0.001f && after >= 0f)

        // The zoom button stores the next zoom mode; a new player reads it back.
        val start = activity.settings().mode
        view.findViewById<View>(R.id.tvZoom).performClick()
        // This is the next enum constant, wrapping to the first one after the last; with three
        // values, ordinal 2 would wrap to 0.
        val expected = WallpaperFitMode.values()[(start.ordinal + 1) % WallpaperFitMode.values().size]
        waitFor { activity.settings().mode == expected }
        // kept in the player_preferences.json DataStore file, where a restarted app reads it
        val stored = File(app.filesDir, "datastore/player_preferences.json")
        waitFor { stored.exists() && stored.readText().contains(expected.name) }
        assertTrue(stored.readText(), stored.readText().contains(expected.name))
        // The first player is torn down before the second opens, so the mode the second reads must
        // come from storage.
        controller.pause().stop().destroy()
        val again = open(uris[0])
        waitFor { again.get().settings().mode == expected }
        assertEquals(expected, again.get().settings().mode)
        again.pause().stop().destroy()
    }

    @Test
    fun startsPlayingOnlyWithAutoPlayOnInSettings() {
        val uris = videos()
        // One settings screen stays alive for both passes; the first click on rowPlay is expected
        // to turn auto-play on and the second to turn it off.
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        for (on in listOf(true, false)) {
            settings.binding.rowPlay.performClick()
            val controller = open(uris[0])
            val player = controller.get().player
            // The item has to be set before playWhenReady reflects the setting.
            waitFor { player.currentMediaItem != null }
            assertEquals(on, player.playWhenReady)
            controller.pause().stop().destroy()
        }
    }
}
