/*
 * Drives the photo editor under Robolectric with native graphics. The set-up step writes a 400x300
 * red JPEG into DCIM/Camera and calls registerMediaStore, and openEditor starts EditActivity on
 * that file's Uri and waits for its editedBitmap. The resize tests reach the dialog through
 * resizeDialog (crop tool, then size button) and read the newest dialog. The rotate test taps
 * crop, rotate and the tertiary image. The draw test feeds synthetic touches through stroke. Saved
 * results are found by listing Pictures/<app name> under external storage and decoding only the
 * bounds of the one file there.
 */
package com.talnetix.iphonegallery

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.EditText
import android.view.View
import com.talnetix.iphonegallery.customView.EditorDrawCanvas
import com.talnetix.iphonegallery.ui.activity.EditActivity
import java.io.File
import java.io.FileOutputStream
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
import org.robolectric.shadows.ShadowToast

/**
 * The photo editor opened on a 400x300 photo the way the viewer's Edit opens it (keyImageUri):
 * resizing to 200 wide with the link on saves a 200x150 picture in the gallery's folder, an empty
 * width is refused with the app's message, and two strokes and one undo leave one stroke.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorTest {

    /**
     * The application context, used for intents, string lookups and system services in every test.
     */
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var photo: File

    @Before
    fun photo() {
        // A device with OpenGL ES 2, which the editor's filter engine requires.
        val am = app.getSystemService(android.app.ActivityManager::class.java)
        shadowOf(am).setDeviceConfigurationInfo(android.content.pm.ConfigurationInfo().apply { reqGlEsVersion = 0x20000 })
        val root = Environment.getExternalStorageDirectory()
        // mkdirs comes first so that opening the output stream below finds its parent folder.
        val dir = File(root, "DCIM/Camera").apply { mkdirs() }
        photo = File(dir, "IMG_1.jpg")
        // A 4:3 picture, so a linked resize to 200 wide yields 200 * 300 / 400 = 150 high, and one
        // quarter turn yields 300x400.
        val bmp = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        FileOutputStream(photo).use { bmp.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // Called only after the JPEG is written, so the file is on disk when registerMediaStore is
        // given the storage root.
        registerMediaStore(root)
    }

    private fun openEditor(): EditActivity {
        // The photo is passed as a file: Uri under the "keyImageUri" extra.
        val intent = Intent(app, EditActivity::class.java).putExtra("keyImageUri", Uri.fromFile(photo))
        val editor = Robolectric.buildActivity(EditActivity::class.java, intent).setup().get()
        // Every test touches the editor only after this, and the condition is editedBitmap
        // becoming non-null.
        waitFor { editor.editedBitmap != null }
        return editor
    }

    @Test
    fun resizeKeepsTheRatioAndSavesIntoTheGallery() {
        val editor = openEditor()
        val dialog = resizeDialog(editor)
        // This tap on clLink is what the next assertion relies on for the height to follow the
        // width.
        dialog.findViewById<View>(R.id.clLink).performClick()
        val width = dialog.findViewById<EditText>(R.id.etWidth)
        // The width field gets focus before its text is set, the way a user types into it.
        width.requestFocus()
        width.setText("200")
        // Derived height: 300 * 200 / 400 = 150.
        assertEquals("150", dialog.findViewById<EditText>(R.id.etHeight).text.toString())
        dialog.findViewById<View>(R.id.clSave).performClick()
        val folder = File(Environment.getExternalStorageDirectory(),
            Environment.DIRECTORY_PICTURES + "/" + app.getString(R.string.app_name))
        // A file that exists but is still empty does not satisfy the condition, so only a written
        // picture ends the wait.
        waitFor { folder.listFiles()?.any { it.length() > 0 } == true }
        // single() fails the test unless exactly one file is in the folder.
        val saved = folder.listFiles()!!.single()
        // inJustDecodeBounds fills outWidth and outHeight without decoding the pixels.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(saved.path, bounds)
        assertEquals(200 to 150, bounds.outWidth to bounds.outHeight)
    }

    /** The editor works on the photo scaled to the screen's width, so the screen here is 400 px wide. */
    @Test
    @Config(qualifiers = "w400dp-h800dp-mdpi")
    fun rotateOnceAndSaveGivesAPortraitFileInTheGallery() {
        // With the 400 dp screen at mdpi, the working bitmap keeps the photo's 400 px width, so
        // the saved size can be compared with the source.
        val editor = openEditor()
        // The rotate button is reached through the crop tool, so the crop wrapper is tapped first.
        editor.btnCropWrapper.performClick()
        settle()
        editor.btnRotate.performClick()
        settle()
        // After this tap the test expects a saved file to appear in the gallery folder.
        editor.binding.tertiaryImage.performClick()
        val folder = File(Environment.getExternalStorageDirectory(),
            Environment.DIRECTORY_PICTURES + "/" + app.getString(R.string.app_name))
        waitFor { folder.listFiles()?.any { it.length() > 0 } == true }
        val saved = folder.listFiles()!!.single()
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(saved.path, bounds)
        // One quarter turn swaps the sides: 400x300 becomes 300x400.
        assertEquals(300 to 400, bounds.outWidth to bounds.outHeight)
    }

    @Test
    fun anEmptyWidthIsRefused() {
        val editor = openEditor()
        val dialog = resizeDialog(editor)
        // The width is cleared while the height keeps its value.
        dialog.findViewById<EditText>(R.id.etWidth).setText("")
        dialog.findViewById<View>(R.id.clSave).performClick()
        settle()
        assertEquals(app.getString(R.string.invalid_values), ShadowToast.getTextOfLatestToast())
        // A refused input leaves the dialog open rather than dismissing it.
        assertEquals(true, dialog.isShowing)
    }

    @Test
    fun undoRemovesTheLastStroke() {
        val editor = openEditor()
        (editor.btnDrawWrapper).performClick()
        settle()
        // The cast gives access to pathOptions, the list whose size counts the strokes.
        val canvas = editor.binding.canvasView as EditorDrawCanvas
        stroke(canvas, 10f, 10f, 80f, 80f)
        stroke(canvas, 20f, 60f, 90f, 20f)
        // Each DOWN, MOVE, UP sequence from stroke is expected to add exactly one entry.
        assertEquals(2, canvas.pathOptions.size)
        editor.undoDrawButton.performClick()
        assertEquals(1, canvas.pathOptions.size)
    }

    private fun stroke(canvas: View, x0: Float, y0: Float, x1: Float, y1: Float) {
        // One timestamp serves as both down time and event time for all three events of a stroke.
        val t = SystemClock.uptimeMillis()
        for ((action, x, y) in listOf(Triple(MotionEvent.ACTION_DOWN, x0, y0),
                Triple(MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2),
                Triple(MotionEvent.ACTION_UP, x1, y1))) {
            // The final 0 is the meta state; the events are dispatched straight to the canvas,
            // without going through the window.
            canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
        }
    }

    private fun resizeDialog(editor: EditActivity): android.app.Dialog {
        // The size button is reached through the crop tool, so the crop wrapper is tapped first.
        editor.btnCropWrapper.performClick()
        editor.btnSize.performClick()
        settle()
        // The dialog opened by the size button is the most recent one ShadowDialog has seen.
        return ShadowDialog.getLatestDialog()
    }
}
