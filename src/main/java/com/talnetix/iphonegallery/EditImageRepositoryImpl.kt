package com.talnetix.iphonegallery

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.talnetix.iphonegallery.model.ImageAspectRatio
import com.talnetix.iphonegallery.model.ImageFilter
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Image work behind the photo editor: filter previews for the filter list, the crop ratios listed
 * under the crop view, and saving the edited bitmap as a new picture under Pictures/<app name>.
 */
class EditImageRepositoryImpl(val context: Context) {

    /**
     * Runs every editor filter over the given preview-sized bitmap, one preview each, in list
     * order; the first is the unfiltered image.
     */
    suspend fun loadFilterPreviews(bitmap: Bitmap): List<ImageFilter> {
        val gpuImage = GPUImage(context)
        return editorFilters().map { (name, filter) ->
            gpuImage.setFilter(filter)
            ImageFilter(name = name, filter = filter, filterPreview = gpuImage.getBitmapWithFilterApplied(bitmap))
        }
    }

    /**
     * The crop ratios, free cropping first; the screen selects the first one on arrival. Each
     * icon is an outline of its ratio.
     */
    suspend fun loadItems(): List<ImageAspectRatio> {
        return listOf(
            ImageAspectRatio(ratioName = "Free", ratioImage = R.drawable.ic_ratio_free),
            ImageAspectRatio(ratioName = "1:1", ratioImage = R.drawable.ic_ratio_1_1),
            ImageAspectRatio(ratioName = "3:4", ratioImage = R.drawable.ic_ratio_3_4),
            ImageAspectRatio(ratioName = "4:3", ratioImage = R.drawable.ic_ratio_4_3),
            ImageAspectRatio(ratioName = "9:16", ratioImage = R.drawable.ic_ratio_9_16),
            ImageAspectRatio(ratioName = "16:9", ratioImage = R.drawable.ic_ratio_16_9)
        )
    }

    /**
     * Writes the bitmap as a new picture, PNG when the source image is a PNG and JPEG otherwise,
     * and returns its content uri, or null when the media store refuses the new entry.
     */
    suspend fun saveFilteredImage(bitmap: Bitmap, uri: Uri): Uri? {
        val isPng = context.contentResolver.getType(uri) == "image/png"
        val format = if (isPng) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
        val mimeType = if (isPng) "image/png" else "image/jpeg"
        val stamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        val fileName = "IMG_" + stamp + if (isPng) ".png" else ".jpg"
        val folder = Environment.DIRECTORY_PICTURES + "/" + context.getString(R.string.app_name)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                put(MediaStore.Images.Media.MIME_TYPE, mimeType)
                put(MediaStore.Images.Media.RELATIVE_PATH, folder)
            }
            val resolver = context.contentResolver
            val newUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
            resolver.openOutputStream(newUri)?.use { output -> bitmap.compress(format, 100, output) }
            return newUri
        }
        // Before Android 10 the file is written directly and then handed to the media scanner.
        val directory = File(Environment.getExternalStorageDirectory(), folder)
        directory.mkdirs()
        val file = File(directory, fileName)
        FileOutputStream(file).use { output -> bitmap.compress(format, 100, output) }
        MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), arrayOf(mimeType), null)
        return Uri.fromFile(file)
    }

    private fun editorFilters(): List<Pair<String, GPUImageFilter>> = listOf(
        "Normal" to GPUImageFilter(),
        "Mono" to GPUImageGrayscaleFilter(),
        "Sepia" to GPUImageSepiaToneFilter(),
        "Contrast" to GPUImageContrastFilter(1.5f),
        "Vignette" to GPUImageVignetteFilter(),
        "Invert" to GPUImageColorInvertFilter(),
        "Sketch" to GPUImageSketchFilter(),
        "Toon" to GPUImageToonFilter()
    )
}
