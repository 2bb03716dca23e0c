/*
 * Runs as a no-argument callback that does one bulk file operation over a gallery selection, and
 * the constructor used decides which. The move branch hands the selection, as MediaItem objects,
 * to a coroutine on a main-dispatcher scope. The copy branch first schedules a dismiss coroutine,
 * then copies each selected path into the fragment's actionType directory and passes each copy to
 * the media scanner.
 */
package com.talnetix.iphonegallery

import android.media.MediaScannerConnection
import com.talnetix.iphonegallery.model.MediaItem
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher

// Mode 0 moves the selected items in the background; mode 1 copies them into the owner's target folder.
class FileCopyAction private constructor(@JvmField val mode: Int, @JvmField val owner: PhotoGalleryFragment,
 @JvmField val selectedItems: List<*>) : () -> Any {

	/**
	 * Owner-last form selects mode 1, so the list must hold path strings.
	 */
	public constructor(selectedItems: List<*>, owner: PhotoGalleryFragment) : this(1, owner, selectedItems)

	/**
	 * Owner-first form with an ArrayList selects mode 0, so the list must hold MediaItem objects.
	 */
	public constructor(owner: PhotoGalleryFragment, selectedItems: ArrayList<*>) : this(0, owner, selectedItems)

	public override fun invoke(): Any {
		val selectedItemsCopy= this.selectedItems
		val fragment = this.owner
		when (this.mode) {
			0  -> {

				val itemsCopy = PhotoGalleryFragment.mediaItems
				val moveWork: suspend () -> Unit = { moveFilesSuccessCoroutine(fragment, selectedItemsCopy as MutableList<MediaItem>) }
				val dispatcher: CoroutineDispatcher = DispatcherHolder.dispatcher
				CoroutineLauncher.launch(CoroutineScopeFactory.createScope(MainDispatcherHolder.dispatcher), null, null,
						WorkCoroutine(moveWork, null), 3)
				return Unit
			}
			else  -> {
				val dismissWork = FragmentDismissLambda(fragment)
				val dispatcher: CoroutineDispatcher = DispatcherHolder.dispatcher
				CoroutineLauncher.launch(CoroutineScopeFactory.createScope(MainDispatcherHolder.dispatcher), null, null,
						WorkCoroutine(dismissWork::invoke, null), 3)

				for (path in (selectedItemsCopy as List<String>)) {
					// actionType is the destination directory and must be non-null, or the !!
					// throws.
					val selectedItemsCopy2= fragment.actionType!!
					val file = File(path)
					// Paths that no longer exist are skipped without any report.
					if (!file.exists()) continue
					val file2 = File(selectedItemsCopy2)
					if(!file2.exists()) {
						file2.mkdirs()
					}
					// The copy keeps the source name, e.g. directory "/x" and "a.jpg" give
					// "/x/a.jpg"; an existing file there is overwritten.
					val dirPath = CommonHelpers.concat3(selectedItemsCopy2, File.separator, file.name)
					try {
						FileInputStream(file).use { fileInputStream ->
						FileOutputStream(dirPath).use { fileOutputStream ->
						val buf = ByteArray(1024)
						var read: Int
						// Reads 1 KB chunks until read returns -1 at end of stream.
						while (fileInputStream.read(buf).also { read = it } > 0) {
							fileOutputStream.write(buf, 0, read)
						}
						}
						}


						MediaScannerConnection.scanFile(fragment.mActivity, arrayOf(dirPath), null,
								MediaScanListener(3))

					} catch (exception: IOException) {
						// A failed copy is only logged, and the loop goes on to the next path.
						exception.printStackTrace()
					}
				}


				return Unit
			}
		}
	}
}
