package com.talnetix.iphonegallery

import adconfig.AdConfigServer
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.ProviderInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import devicemedia.MediaProviderStandIn
import java.io.File
import java.io.FileOutputStream
import java.nio.file.Paths
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowContentResolver

/**
 * The start command (see README): starts the app the way the launcher does, on Robolectric, with the
 * ad-config stand-in server up and the media provider stand-in over a few real photos, follows the
 * screens the app opens by itself, and writes a PNG of each under target/screens/.
 * Not part of the test suite (its name matches no test pattern); run it with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val settings = Paths.get(System.getProperty("gallery.adconfig.settings", "../stubs/adconfig/settings.json"))
        AdConfigServer.start(settings).use { server ->
            System.setProperty("gallery.api.baseUrl", server.baseUrl())
            registerMedia(app)
            val out = File("target/screens").apply { mkdirs() }
            val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)
                ?: error("no launcher activity in the manifest")
            var intent: Intent? = launcher
            var n = 0
            while (intent != null && n < 8) {
                val name = intent.component!!.className
                val cls = try {
                    Class.forName(name)
                } catch (e: ClassNotFoundException) {
                    println("[start] $name is not compiled yet (app/left-out.txt): stopped here")
                    return
                }
                @Suppress("UNCHECKED_CAST")
                val activity = Robolectric.buildActivity(cls as Class<Activity>, intent).setup().get()
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
                val png = File(out, "%02d-%s.png".format(++n, cls.simpleName))
                screenshot(activity.window.decorView, png)
                println("[start] showed ${cls.simpleName} -> $png")
                intent = shadowOf(app).nextStartedActivity
            }
        }
    }

    private fun registerMedia(app: Application) {
        val root = Environment.getExternalStorageDirectory()
        for ((folder, colour) in listOf("DCIM/Camera" to Color.rgb(30, 136, 229), "Pictures/Screenshots" to Color.rgb(67, 160, 71))) {
            val dir = File(root, folder).apply { mkdirs() }
            for (i in 1..2) {
                val bmp = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(colour) }
                FileOutputStream(File(dir, "IMG_$i.jpg")).use { bmp.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            }
        }
        val provider = MediaProviderStandIn(root)
        provider.attachInfo(app, ProviderInfo().apply { authority = MediaStore.AUTHORITY })
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, provider)
    }

    private fun screenshot(view: View, file: File) {
        if (view.width == 0 || view.height == 0) {
            val dm = view.resources.displayMetrics
            view.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY))
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        }
        val bmp = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bmp))
        FileOutputStream(file).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
