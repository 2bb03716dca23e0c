package com.talnetix.iphonegallery

import android.Manifest
import android.content.pm.ProviderInfo
import android.media.MediaMetadataRetriever
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talnetix.iphonegallery.ui.activity.MainActivity
import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity
import devicemedia.MediaProviderStandIn
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowMediaMetadataRetriever

/** Job 9: the Videos tab lists the device's videos with their durations and opens the tapped one. */
@RunWith(RobolectricTestRunner::class)
class VideosTabTest {

    @Test
    fun listsVideosWithDurationsAndOpensTheTappedOne() {
        val app = RuntimeEnvironment.getApplication()
        val root = Environment.getExternalStorageDirectory()
        for ((name, millis) in listOf("a.mp4" to "65000", "b.mp4" to "3723000")) {
            val f = File(root, "Movies/$name").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(64)) }
            ShadowMediaMetadataRetriever.addMetadata(f.path, MediaMetadataRetriever.METADATA_KEY_DURATION, millis)
        }
        val provider = MediaProviderStandIn(root)
        provider.attachInfo(app, ProviderInfo().apply { authority = MediaStore.AUTHORITY })
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, provider)
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        AppFlags.multiSelectionModeFlag = false

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.binding.rightLayout.performClick()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<VideoFragment>().single()
        var durations = emptyList<String>()
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            val rv: RecyclerView = fragment._binding.rvVideoItems
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            rv.layout(0, 0, 1080, 1920)
            durations = (0 until rv.childCount).flatMap { texts(rv.getChildAt(it)) }
            if (durations.size == 2) break
            Thread.sleep(50)
        }
        assertEquals(listOf("01:02:03", "01:05"), durations.sorted())

        val rv = fragment._binding.rvVideoItems
        val holder = (0 until rv.childCount).map { rv.getChildViewHolder(rv.getChildAt(it)) }
            .first { texts(it.itemView).isNotEmpty() }
        holder.itemView.performClick()
        val next = shadowOf(app).nextStartedActivity
        assertEquals(MediaViewPagerActivity::class.java.name, next.component!!.className)
        assertEquals("videosFragment", next.getStringExtra("isFrom"))
    }

    private fun texts(v: View): List<String> = when {
        v.id == R.id.tvVideoDuration && v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
