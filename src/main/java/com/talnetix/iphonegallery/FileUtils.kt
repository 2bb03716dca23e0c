/*
 * Copies media files and launches share intents. saveStatus stores a status item in a fixed folder
 * under Downloads named after the app. When AppFlags.isAndroid11OrLater() is true, it inserts a
 * MediaStore entry and streams the content through the ContentResolver. Otherwise it copies the
 * file directly and requests a media scan. statusFileExists checks that same folder. The two share
 * functions build ACTION_SEND intents, choosing the URI form by API level or restricting the
 * target to one package.
 */
package com.talnetix.iphonegallery

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import androidx.fragment.app.FragmentActivity
import com.talnetix.iphonegallery.adsLoad.AppOpenManager
import com.talnetix.iphonegallery.model.StatusItem
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import java.nio.file.StandardCopyOption
import kotlin.io.path.copyTo

/**
 * Streams inFile into outFile through a 1 MiB direct buffer until read returns -1 at end of file.
 * FileOutputStream creates or truncates outFile, so its parent directory must exist. IOExceptions
 * are printed, not thrown, so a caller learns of a failure only by inspecting the output, as
 * saveStatus does with its length check.
 */
fun copyFile(inFile: File, outFile: File) {
    var inChannel: FileChannel? = null
    var outChannel: FileChannel? = null
    try {
        inChannel = FileInputStream(inFile).getChannel()
        outChannel = FileOutputStream(outFile).getChannel()
        val buffer: ByteBuffer = ByteBuffer.allocateDirect(1024 * 1024)
        while (inChannel.read(buffer) > 0) {
            (buffer as Buffer).flip()
            outChannel.write(buffer)
            (buffer as Buffer).clear()
        }
    } catch (e: IOException) {
        e.printStackTrace()
    } finally {
        try {
            inChannel?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        try {
            outChannel?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}

/**
 * Checks the direct-file path of the folder that saveStatus also targets through RELATIVE_PATH, so
 * it detects copies made by either branch.
 */
fun Context.statusFileExists(fileName: String): Boolean {
    val save = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        .toString() + "/" + getString(R.string.app_name) + "/" + "WhatsApp Statuses"
    return File(save, fileName).exists()
}

/**
 * Returns false when the MediaStore insert yields no URI, when a copy throws, or when the legacy
 * copy leaves a missing or differently sized file. Otherwise it returns true, including when the
 * MediaStore branch finds the file already present and copies nothing. The other branch overwrites
 * instead.
 */
fun Context.saveStatus(model: StatusItem): Boolean {
    if (AppFlags.isAndroid11OrLater()) {
        val type = when (model.statusType) {
            StatusType.STATUS_IMAGE -> "image"
            StatusType.STATUS_VIDEO -> "video"
        }
        if (!statusFileExists(model.fileName)) {
            val fileName = model.fileName
            val dotIndex = fileName.lastIndexOf(".")
            // The extension is the text after the last dot, or empty when there is no dot or the
            // dot ends the name.
            val extension = if (dotIndex >= 0 && dotIndex < fileName.length - 1) {
                fileName.substring(dotIndex + 1)
            } else {
                ""
            }
            // The MIME type is the kind plus the raw extension: "clip.mp4" gives "video/mp4",
            // "pic.jpg" gives "image/jpg", and a name without an extension gives "image/" or
            // "video/".
            val fullPath = type + "/" + extension
            val inputStream = contentResolver.openInputStream(model.path.toUri())
            try {
                var outputStream: OutputStream? = null
                val contentValues = ContentValues()
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, fullPath)
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, model.fileName)
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_DOWNLOADS + "/" + getString(R.string.app_name) + "/" + "WhatsApp Statuses")
                // A null URI means no entry was created, so nothing is written and false is
                // returned.
                val uri = contentResolver.insert(MediaStore.Files.getContentUri("external"), contentValues)
                if (uri != null) {
                    outputStream = contentResolver.openOutputStream(uri)
                } else {
                    return false
                }
                if (inputStream != null) {
                    if (outputStream != null) {
                        // readBytes loads the whole source into memory before the single write,
                        // and use closes the output stream afterwards.
                        outputStream.use { it.write(inputStream.readBytes()) }
                    }
                }
                outputStream?.close()
                inputStream?.close()
                MediaScanCompletionListener(
                    this,
                    File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                        getString(R.string.app_name) + "/" + "WhatsApp Statuses")
                )
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            } finally {
                inputStream?.close()
            }
        }
    } else {
        try {
            val dir =
                File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                    getString(R.string.app_name) + "/" + "WhatsApp Statuses")
            if (!dir.exists()) {
                dir.mkdirs()
            }
            val destinationFile = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                getString(R.string.app_name) + "/" + "WhatsApp Statuses" + "/" + model.fileName)
            // From API 26, the copy uses the kotlin.io.path copyTo with REPLACE_EXISTING. Older
            // levels use copyFile, whose swallowed errors make the length comparison the real
            // success check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    val file = File(model.path)
                    file.toPath().copyTo(destinationFile.toPath(), StandardCopyOption.REPLACE_EXISTING)
                } catch (e: IOException) {
                    e.printStackTrace()
                    return false
                }
            } else {
                val sourceFile = File(model.path)
                try {
                    copyFile(sourceFile, destinationFile)
                } catch (e: IOException) {
                    e.printStackTrace()
                    return false
                }
                if (!destinationFile.exists() || destinationFile.length() != sourceFile.length()) {
                    return false
                }
            }
            // API 26 and later hand the whole folder to MediaScanCompletionListener, while older
            // levels broadcast a scan request for just the copied file.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                MediaScanCompletionListener(
                    this,
                    File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                        getString(R.string.app_name) + "/" + "WhatsApp Statuses")
                )
            } else {
                val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                intent.data = Uri.fromFile(destinationFile)
                sendBroadcast(intent)
            }
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        }
    }
    return true
}

/**
 * Above API 29, filePath is parsed with toUri as a URI string as it stands. At 29 and below, it is
 * treated as a file path and wrapped by FileProvider under the authority "<packageName>.provider".
 * FileProvider throws IllegalArgumentException if the file lies outside the provider's configured
 * paths. AppOpenManager.setShowingAd(true) runs before either chooser starts.
 */
fun FragmentActivity.shareImage(filePath: String) {
    AppOpenManager.setShowingAd(true)
    if (Build.VERSION.SDK_INT > 29) {
        val sharingIntent = Intent(Intent.ACTION_SEND)
        val screenshotUri = filePath.toUri()
        sharingIntent.type = "*/*"
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
        sharingIntent.putExtra(
            Intent.EXTRA_TEXT,
            "Use and share Photo Gallery and enjoy hustle free gallery experience\n https://play.google.com/store/apps/details?id=${packageName}"
        )
        sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri)
        startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_via)))
    } else {
        val screenshotUri = FileProvider.getUriForFile(
            this,
            "${packageName}.provider",
            File(filePath)
        )
        val sharingIntent = Intent(Intent.ACTION_SEND).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            type = "*/*"
            putExtra(Intent.EXTRA_SUBJECT, this@shareImage.getString(R.string.app_name))
            putExtra(
                Intent.EXTRA_TEXT,
                "Use and share Photo Gallery and enjoy hustle free gallery experience\n" +
                        " https://play.google.com/store/apps/details?id=${this@shareImage.packageName}"
            )
            putExtra(Intent.EXTRA_STREAM, screenshotUri)
        }
        val chooser = Intent.createChooser(sharingIntent, getString(R.string.share_via)).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        startActivity(chooser)
    }
}

/**
 * setPackage restricts the intent to one app, so a null resolveActivity result leads to the
 * not-installed toast. Any exception instead shows its toString in a toast. Both toasts are posted
 * to the main looper, so they can show even when this is called off the main thread.
 */
fun BaseActivity2.shareToWhatsApp(mediaUri: Uri) {
    AppOpenManager.setShowingAd(true)
    try {
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "*/*"
            putExtra(
                Intent.EXTRA_TEXT,
                "Use Photo Gallery and enjoy hustle free gallery experience"
            )
            putExtra(Intent.EXTRA_STREAM, mediaUri)
            setPackage("com.whatsapp")
        }
        if (shareIntent.resolveActivity(packageManager) != null) {
            startActivity(shareIntent)
        } else {
            val message = getString(R.string.whats_app_not_install)
            Handler(Looper.getMainLooper()).post {
                Toast.makeText(this@shareToWhatsApp, message, Toast.LENGTH_SHORT).show()
            }
        }
    } catch (e: Exception) {
        val message = "$e"
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(this@shareToWhatsApp, message, Toast.LENGTH_SHORT).show()
        }
    }
}
