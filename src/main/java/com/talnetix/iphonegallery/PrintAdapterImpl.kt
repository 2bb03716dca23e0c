package com.talnetix.iphonegallery

import android.net.Uri
import android.print.PrintDocumentAdapter
import androidx.print.PrintHelper

/**
 * The print adapter PrintHelper.printBitmap(String, Uri) builds for an image uri: PrintHelper's own
 * PrintUriAdapter, which the library does not expose, so it is created through reflection. It
 * prints [imageUri] under [jobName] with [scaleMode] and no finish callback.
 */
fun PrintAdapterImpl(helper: PrintHelper, jobName: String, imageUri: Uri, scaleMode: Int): PrintDocumentAdapter {
    val adapterClass = Class.forName("androidx.print.PrintHelper\$PrintUriAdapter")
    val constructor = adapterClass.getDeclaredConstructor(
        PrintHelper::class.java,
        String::class.java,
        Uri::class.java,
        PrintHelper.OnPrintFinishCallback::class.java,
        Int::class.javaPrimitiveType
    )
    constructor.isAccessible = true
    return constructor.newInstance(helper, jobName, imageUri, null, scaleMode) as PrintDocumentAdapter
}
