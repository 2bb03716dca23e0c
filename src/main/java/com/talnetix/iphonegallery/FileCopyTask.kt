/*
 * Moves or copies media files into a target folder and has the media scanner index each result, as
 * a task run by calling the object with no arguments. The private constructor stores a subject
 * whose meaning depends on caseIndex. With case 0 it is the destination folder and sourcePath is
 * the single file; for the other cases it is a list of source paths and sourcePath is the
 * destination folder. Each file takes the same path: pick a target name, move or copy, scan the
 * new path, then optionally delete and rescan the source, with every scan blocking the calling
 * thread until its latch is released.
 */
package com.talnetix.iphonegallery

import android.app.Activity
import android.media.MediaScannerConnection
import android.os.Build
import androidx.lifecycle.ViewModel
import java.io.File
import java.io.IOException
import java.util.concurrent.CountDownLatch

class FileCopyTask private constructor( private val subject: Any,
    private val sourcePath: String, private val copier: ViewModel ,private val activity: Activity, private val deleteSource: Boolean,private val caseIndex :Int) :
    () -> Unit {

        /**
         * Batch form, where caseIndex picks the cast made in invoke: 1 expects a FileCopier as
         * copier and any other non-zero value expects a FileCopyViewModel.
         */
        constructor(
            subject: List<*>,
            sourcePath: String,
            copier: ViewModel,
            activity: Activity,
            deleteSource: Boolean,
            caseIndex: Int
        ) : this(subject as Any, sourcePath, copier, activity, deleteSource, caseIndex)

        /**
         * Single-file form. Its argument order differs from the private constructor, so sourcePath
         * is the file and subject the destination folder, and caseIndex is fixed at 0.
         */
        constructor(
            sourcePath: String,
            subject: String,
            copier: FileCopyViewModel2,
            activity: Activity,
            deleteSource: Boolean
        ) : this(subject, sourcePath, copier, activity, deleteSource,0)

    override fun invoke() {
when(caseIndex)
{
    0->{
        // The cast runs before the SDK check, so copier must be a FileCopyViewModel2 even when the
        // NIO path is taken; any other type throws ClassCastException.
        val fileCopier = copier as FileCopyViewModel2
        val sourceFile = File(sourcePath)
        val fileName = sourceFile.name
        val destinationPath = "$subject/$fileName"

        var destinationFile = File(destinationPath)
        if (destinationFile.exists()) {
            // On a name clash the suffix (1) goes before the extension. For a.jpg,
            // substringBeforeLast gives a and the substring from index 1 gives .jpg, so the target
            // becomes a(1).jpg; a name with no dot keeps the whole name and gets an empty
            // extension.
            val extension = sourceFile.name.substring(sourceFile.name.substringBeforeLast('.').length)
            val name = sourceFile.name.substringBeforeLast('.')
            destinationFile = File("$subject/${name}(1)$extension")
        }
        // API 26 and up move through NioFileMover, and older releases fall back to the copier. A
        // failure is printed and ends the task before any scan or delete, so the source stays in
        // place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                NioFileMover.move(sourceFile, destinationFile)
            } catch (e: IOException) {
                e.printStackTrace()
                return
            }
        } else {
            try {
                fileCopier.copyFile(sourceFile, destinationFile)
            } catch (e: IOException) {
                e.printStackTrace()
                return
            }
        }
        // scanFile reports back asynchronously; the listener receives the latch, and await holds
        // this thread until the latch is counted down, so running this on the main thread would
        // block it.
        val latch = CountDownLatch(1)
        MediaScannerConnection.scanFile(
            activity,
            arrayOf(destinationFile.path),
            null,
            ScanLatchListener(latch, 8)
        )
        latch.await()
        // The delete result is not checked, and the old path is then scanned so the media index
        // reflects that the file is gone.
        if (deleteSource) {
            sourceFile.delete()
            val latch = CountDownLatch(1)
            MediaScannerConnection.scanFile(
                activity,
                arrayOf(sourceFile.path),
                null,
                ScanLatchListener(latch, 9)
            )
            latch.await()
        }
    }
    1->{
        val fileCopier = copier as FileCopier
        val sourcePaths = subject as List<String>


        // Unlike case 0, a failed file only skips to the next path, so earlier files stay moved
        // and later ones are still tried.
        for (i in 0 until sourcePaths.size) {
            val sourcePathIter = sourcePaths[i]

            val sourceFile = File(sourcePathIter)
            val fileName = sourceFile.name
            val destinationPath = "$sourcePath/$fileName"

            var destinationFile = File(destinationPath)
            if (destinationFile.exists()) {
                val extension = sourceFile.name.substring(sourceFile.name.substringBeforeLast('.').length)
                val name = sourceFile.name.substringBeforeLast('.')
                destinationFile = File("$sourcePath/${name}(1)$extension")
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    NioFileMover.move(sourceFile, destinationFile)
                } catch (e: IOException) {
                    e.printStackTrace()
                    continue
                }
            } else {
                try {
                    fileCopier.copyFile(sourceFile, destinationFile)
                } catch (e: IOException) {
                    e.printStackTrace()
                    continue
                }
            }
            val latch = CountDownLatch(1)
            MediaScannerConnection.scanFile(
                activity,
                arrayOf(destinationFile.path),
                null,
                ScanLatchListener(latch, 10)
            )
            latch.await()
            if (deleteSource) {
                sourceFile.delete()
                val latch = CountDownLatch(1)
                MediaScannerConnection.scanFile(
                    activity,
                    arrayOf(sourceFile.path),
                    null,
                    ScanLatchListener(latch, 11)
                )
                latch.await()
            }
        }



    }
    else->{
        // Same loop as case 1, differing only in the copier type and the numbers given to the
        // listeners.
        val fileCopier = copier as FileCopyViewModel
        val sourcePaths = subject as List<String>


        for (i in 0 until sourcePaths.size) {
            val sourcePathIter = sourcePaths[i]

            val sourceFile = File(sourcePathIter)
            val fileName = sourceFile.name
            val destinationPath = "$sourcePath/$fileName"

            var destinationFile = File(destinationPath)
            if (destinationFile.exists()) {
                val extension = sourceFile.name.substring(sourceFile.name.substringBeforeLast('.').length)
                val name = sourceFile.name.substringBeforeLast('.')
                destinationFile = File("$sourcePath/${name}(1)$extension")
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    NioFileMover.move(sourceFile, destinationFile)
                } catch (e: IOException) {
                    e.printStackTrace()
                    continue
                }
            } else {
                try {
                    fileCopier.copyFile(sourceFile, destinationFile)
                } catch (e: IOException) {
                    e.printStackTrace()
                    continue
                }
            }
            val latch = CountDownLatch(1)
            MediaScannerConnection.scanFile(
                activity,
                arrayOf(destinationFile.path),
                null,
                ScanLatchListener(latch, 12)
            )
            latch.await()
            if (deleteSource) {
                sourceFile.delete()
                val latch = CountDownLatch(1)
                MediaScannerConnection.scanFile(
                    activity,
                    arrayOf(sourceFile.path),
                    null,
                    ScanLatchListener(latch, 13)
                )
                latch.await()
            }
        }



    }
}

    }
}
