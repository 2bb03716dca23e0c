/*
 * Runs one of five bodies chosen by caseIndex, casting owner and payload to whatever that case
 * needs. The bodies build an enum descriptor, build a map of JSON names to element indices, or
 * launch file moves, copies and refreshes for gallery activities. A caseIndex paired with owner or
 * payload of the wrong type throws ClassCastException. Cases 0 and 1 return their result, and the
 * others return Unit once their coroutines are launched.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package com.talnetix.iphonegallery

import android.media.MediaScannerConnection
import android.net.Uri
import com.talnetix.iphonegallery.model.MediaItem
import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderDetailActivity
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.json.JsonNames

class SwitchedFunction0(
    val caseIndex: Int,
    val owner: Any?,
    val payload: Any?
) : () -> Any? {
    override fun invoke(): Any? {
        return when (caseIndex) {
            // Enum descriptor with one element per enum constant name
            0 -> {
                val enumSerializer = owner as EnumSerializer<*>
                val serialName = payload as String
                val values = enumSerializer.values
                // The descriptor is sized to values.size, so each addElement call fills exactly
                // one slot.
                val descriptor: PluginGeneratedSerialDescriptor = EnumSerialDescriptor(serialName, values.size)
                for (value in values) {
                    // false marks every constant as required, not optional.
                    descriptor.addElement(value.name, false)
                }
                descriptor
            }

            // Alternative element names mapped to their element index
            1 -> {
                val descriptor = owner as SerialDescriptor
                val format = payload as JsonFormat
                // LinkedHashMap keeps insertion order: elements by index, with each element's
                // aliases before its own name.
                val names = LinkedHashMap<String, Int>()
                // Names are lowercased only when case-insensitive enum decoding is on and the
                // descriptor's kind is SerialKind.ENUM.
                val useLowercase =
                    format.configuration.decodeEnumsCaseInsensitive && descriptor.kind == SerialKind.ENUM

                namingStrategy(format, descriptor)
                val elementsCount = descriptor.elementsCount
                for (descriptorIndex in 0 until elementsCount) {
                    val elementNames = ArrayList<JsonNames>()

                    for (listItem in descriptor.getElementAnnotations(descriptorIndex)) {
                        if (listItem is JsonNames) {
                            elementNames.add(listItem)
                        }
                    }

                    // Aliases are used only when exactly one JsonNames annotation is present; none
                    // or several give null.
                    val jsonNames = elementNames.singleOrNull()

                    if (jsonNames != null) {
                        for (alias in jsonNames.names) {
                            var name = alias
                            if (useLowercase) {
                                name = name.lowercase(Locale.ROOT)
                            }

                            // Every alias goes through putElement, so an alias repeated anywhere,
                            // even within the same element, throws.
                            putElement(names, descriptor, name, descriptorIndex)
                        }
                    }

                    // The element's own name is recorded only in lowercase mode; for element "Red"
                    // with @JsonNames("r"), the map is {r=0, red=0} with case-insensitive decoding
                    // and {r=0} without it.
                    val name =
                        if (useLowercase) descriptor.getElementName(descriptorIndex)
                            .lowercase(Locale.ROOT) else null

                    if (name != null) {
                        putElement(names, descriptor, name, descriptorIndex)
                    }
                }
                // When nothing was recorded, the shared empty map is returned instead of the
                // LinkedHashMap.
                if (names.isEmpty()) emptyMap<String, Int>() else names
            }

            2 -> {
                val sharedMediaItems = MediaViewPagerActivity.mediaItems
                val mediaItem = owner as MediaItem
                val activityEnclosingCall = payload as MediaViewPagerActivity
                val work: suspend () -> Unit = {
                    moveToStaticAlbum(mediaItem, activityEnclosingCall)
                }
                // The move runs on a fresh IO scope and invoke returns Unit without waiting for
                // it.
                CoroutineScope(Dispatchers.IO).launch { work() }
                Unit
            }

            3 -> {
                val activity = owner as MediaViewPagerActivity
                val work: suspend () -> Unit = {
                    activity.refreshMedia()
                }
                // targetFolder must be set here, or !! throws NullPointerException.
                val destinationDir: String = activity.targetFolder!!
                // payload is the source image path.
                val image =
                    File((payload as String))
                // When the source file is missing, the copy is skipped but the refresh below still
                // launches.
                if (image.exists()) {
                    val destDir =
                        File(destinationDir)
                    if (!destDir.exists()) {
                        // mkdirs also creates any missing parent directories.
                        destDir.mkdirs()
                    }

                    // Copy the image into the destination directory
                    val newImage =
                        destinationDir + File.separator + image.getName()
                    try {
                        val inStream: FileInputStream =
                            FileInputStream(image)
                        // The nested use blocks close the output stream, then the input stream,
                        // even if a read or write throws.
                        inStream.use {
                        val outStream: FileOutputStream =
                            FileOutputStream(newImage)
                        outStream.use {
                        val buffer = ByteArray(1024)
                        var len: Int
                        // The file is copied in 1024-byte chunks until read returns -1 at end of
                        // file.
                        while ((inStream.read(buffer).also { len = it }) > 0) {
                            outStream.write(buffer, 0, len)
                        }
                        }
                        }

                        // Notify the media scanner to update the gallery
                        MediaScannerConnection.scanFile(
                            activity,
                            arrayOf<String>(newImage),
                            null,
                            { path: String?, uri: Uri? -> }
                        )

                    } catch (ex: IOException) {
                        // An IOException also skips the scan, because the scan is inside the try;
                        // the refresh still launches.
                        ex.printStackTrace()
                    }
                }
                // The refresh is launched without waiting, once the copy above has finished.
                CoroutineScope(Dispatchers.IO).launch { work() }
                Unit
            }

            else -> {
                val sharedMediaItems = SecureFolderDetailActivity.sharedMediaItems
                val activityEnclosingCall = owner as SecureFolderDetailActivity
                // payload is the file's old path, handed to FileMoveAction with the activity.
                val finalOldPath = payload as String
                val work: suspend () -> Unit = {
                    FileMoveAction(activityEnclosingCall, finalOldPath).run()
                }
                // The moved file's screen update is launched on the main thread (it changes views) and not awaited.
                CoroutineScope(Dispatchers.Main).launch { work() }
                Unit
            }
        }
    }
}

/**
 * The naming strategy the format applies to a class descriptor's element names; JsonConfiguration
 * carries none, so there is none to apply.
 */
private fun namingStrategy(format: JsonFormat, descriptor: SerialDescriptor): Any? = null

/**
 * Maps [name] to [index]; a name already taken by another element is a conflict and throws.
 */
private fun putElement(names: MutableMap<String, Int>, descriptor: SerialDescriptor, name: String, index: Int) {
    // With {red=0} already stored, putting "red" for index 1 throws an error naming both
    // properties.
    if (name in names) {
        throw SerializationException(
            "The suggested name '$name' for property ${descriptor.getElementName(index)} is already one of the names for property " +
                "${descriptor.getElementName(names.getValue(name))} in $descriptor"
        )
    }
    // The name is stored only when it was not already present, so each name maps to exactly one
    // index.
    names[name] = index
}
