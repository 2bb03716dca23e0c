/*
 * Moves media files into a target directory and keeps the Android media index in step, as a
 * no-argument function that callers invoke. One of the two constructors fills the fields and fixes
 * kind. invoke then runs beforeMove once and walks the list of paths, or handles the single file
 * for kind 2. For each file it picks a free target name and moves the file, using NioFileMover on
 * API 26 and above or the copyFile of the mover class that kind selects below it. It then scans
 * the target and, when deleteSource is set and the transfer did not throw, deletes the source and
 * scans its old path. Every scan is awaited, so invoke blocks until the scanner answers.
 */
package com.talnetix.iphonegallery

import android.app.Activity
import java.io.File

/**
 * Implements () -> Unit so an instance can be passed wherever a plain callback is expected and run
 * with a call like action().
 */
class MoveFilesAction : () -> Unit {
    /**
     * Selects the branch in invoke and, below API 26, the class that mover is cast to: 0
     * MediaExporter, 1 AlbumsViewModel, 2 MediaMover, 3 MediaCopyViewModel, 4 FileCopyRepository,
     * 5 SecureMoveTaskRunner, and any other value GalleryCopyViewModel.
     */
    val kind: Int
    /**
     * Runs once at the start of invoke, before any file is touched, even when the list of paths is
     * empty.
     */
    val beforeMove: () -> Unit
    /**
     * Target directory for the list kinds; the kind-2 constructor stores the single source file
     * path here instead.
     */
    val destDir: String
    /**
     * A List<String> of source paths for every kind except 2, where it is the target directory
     * String; invoke casts it to match, so a value of the wrong shape fails with
     * ClassCastException.
     */
    val paths: Any
    /**
     * Read only below API 26, after it is cast to the class that kind selects; a mover of another
     * class throws ClassCastException at that cast.
     */
    val mover: FileMoveHandler
    /**
     * Context handed to MediaScannerConnection.scanFile for every scan.
     */
    val activity: Activity
    /**
     * When true, a source that was transferred without an IOException is deleted and its old path
     * is rescanned.
     */
    val deleteSource: Boolean

    // Kind 2 moves a single file: destDir holds the source path and paths the target directory.
    constructor(
        beforeMove: () -> Unit,
        sourcePath: String,
        targetDir: String,
        mover: MediaMover,
        activity: Activity,
        deleteSource: Boolean
    ) {
        this.kind = 2
        this.beforeMove = beforeMove
        this.destDir = sourcePath
        this.paths = targetDir
        this.mover = mover
        this.activity = activity
        this.deleteSource = deleteSource
    }

    /**
     * Constructor for list moves; the caller supplies kind, and it must match the mover's class or
     * the cast below API 26 fails.
     */
    constructor(
        beforeMove: () -> Unit,
        paths: List<String>,
        destDir: String,
        mover: FileMoveHandler,
        activity: Activity,
        deleteSource: Boolean,
        kind: Int
    ) {
        this.kind = kind
        this.beforeMove = beforeMove
        this.paths = paths
        this.destDir = destDir
        this.mover = mover
        this.activity = activity
        this.deleteSource = deleteSource
    }

    /**
     * Runs the branch chosen by kind; all list branches share the same per-file steps and differ
     * only in the class that mover is cast to.
     */
    override fun invoke() {
        if (this.kind == 0) {
            this.beforeMove()
            // The loop is sequential: each file's scans finish before the next file starts.
            for (path in this.paths as List<String>) {
                val source = File(path)
                // The target keeps the source's file name inside destDir.
                var dest = File("${this.destDir}/${source.name}")
                if (dest.exists()) {
                    // On a name clash, "(1)" goes before the first dot. For IMG_1.jpg,
                    // substringBefore gives IMG_1 and removePrefix leaves .jpg, so the target is
                    // IMG_1(1).jpg. photo.tar.gz becomes photo(1).tar.gz, and a name with no dot
                    // gets (1) at the end. No higher number is tried if that name also exists.
                    dest = File("${this.destDir}/${source.name.substringBefore(".")}(1)${source.name.removePrefix(source.name.substringBefore("."))}")
                }
                // Stays true unless the transfer throws IOException; it gates the delete below.
                var moved = true
                try {
                    // java.nio.file is available from API 26, so newer devices use NioFileMover
                    // and older ones fall back to copyFile on the mover.
                    if (android.os.Build.VERSION.SDK_INT >= 26) {
                        NioFileMover.move(source, dest)
                    } else {
                        (this.mover as MediaExporter).copyFile(source, dest)
                    }
                } catch (e: java.io.IOException) {
                    // An IOException is printed. The scan below still runs for this file, the
                    // optional delete is skipped, and the loop continues.
                    moved = false
                    e.printStackTrace()
                }
                // The latch turns the asynchronous scan into a blocking step: the completion
                // callback counts it down, and await holds this thread until then.
                val latch = java.util.concurrent.CountDownLatch(1)
                // Scanning the target path lets the media index list the moved file; passing null
                // MIME types leaves the type to the scanner.
                android.media.MediaScannerConnection.scanFile(
                    this.activity, arrayOf(dest.path), null
                ) { path: String?, uri: android.net.Uri? ->
                    latch.countDown()
                }
                // Blocks the caller until the scan completes, so running invoke on the main thread
                // would stall the UI for every file.
                latch.await()
                // After a failed transfer the source stays in place; the target scan above has
                // still run.
                if (deleteSource && moved) {
                    source.delete()
                    val latchdel = java.util.concurrent.CountDownLatch(1)
                    // Rescanning the now-missing source path lets the media index drop its entry
                    // for the old location.
                    android.media.MediaScannerConnection.scanFile(
                        this.activity, arrayOf(source.path), null
                    ) { path: String?, uri: android.net.Uri? ->
                        latchdel.countDown()
                    }
                    // Waits for that removal scan before moving on to the next file.
                    latchdel.await()
                }
            }
        } else if(this.kind == 1){
            // Kind 1 repeats the kind 0 steps, with mover cast to AlbumsViewModel below API 26.
            this.beforeMove()
            for (path in this.paths as List<String>) {
                val source = File(path)
                var dest = File("${this.destDir}/${source.name}")
                if (dest.exists()) {
                    dest = File(
                        "${this.destDir}/" + source.name.substringBefore(".") + "(1)" + source.name.removePrefix(source.name.substringBefore("."))
                    )
                }
                var moved = true
                try {
                    if (android.os.Build.VERSION.SDK_INT >= 26) {
                        NioFileMover.move(source, dest)
                    } else {
                        (this.mover as AlbumsViewModel).copyFile(source, dest)
                    }
                } catch (e: java.io.IOException) {
                    // Same rule as kind 0: an IOException skips the delete but not the target
                    // scan.
                    moved = false
                    e.printStackTrace()
                }
                val latch = java.util.concurrent.CountDownLatch(1)
                android.media.MediaScannerConnection.scanFile(
                    this.activity, arrayOf(dest.path), null
                ) { path: String?, uri: android.net.Uri? ->
                    latch.countDown()
                }
                // Blocks until the scanner has processed the target, as in every branch.
                latch.await()
                if (deleteSource && moved) {
                    source.delete()
                    val latchdel = java.util.concurrent.CountDownLatch(1)
                    android.media.MediaScannerConnection.scanFile(
                        this.activity, arrayOf(source.path), null
                    ) { path: String?, uri: android.net.Uri? ->
                        latchdel.countDown()
                    }
                    latchdel.await()
                }
            }
        }
    else if(this.kind == 2) {
            this.beforeMove()
            // Kind 2 handles exactly one file, reading the source from destDir and the target
            // directory from paths, as the first constructor stored them.
            val source = File(this.destDir)
            // Here paths is a String, so the template uses it directly as the directory.
            var dest = File("${this.paths}/${source.name}")
            if (dest.exists()) {
                // Same clash rule as the list kinds: clip.mp4 becomes clip(1).mp4 in that
                // directory.
                dest = File(
                    "${paths}/" + source.name.substringBefore(".") + "(1)" + source.name.removePrefix(source.name.substringBefore("."))
                )
            }
            var moved = true
            try {
                if (android.os.Build.VERSION.SDK_INT >= 26) {
                    // No loop here, so beforeMove and the scans each run once for the one file.
                    NioFileMover.move(source, dest)
                } else {
                    (this.mover as MediaMover).copyFile(source, dest)
                }
            } catch (e: java.io.IOException) {
                moved = false
                e.printStackTrace()
            }
            val latch = java.util.concurrent.CountDownLatch(1)
            android.media.MediaScannerConnection.scanFile(
                this.activity, arrayOf(dest.path), null
            ) { path: String?, uri: android.net.Uri? ->
                latch.countDown()
            }
            latch.await()
            // Same delete-and-rescan step as the list kinds, applied to the one file.
            if (deleteSource && moved) {
                source.delete()
                val latchdel = java.util.concurrent.CountDownLatch(1)
                android.media.MediaScannerConnection.scanFile(
                    this.activity, arrayOf(source.path), null
                ) { path: String?, uri: android.net.Uri? ->
                    latchdel.countDown()
                }
                latchdel.await()
            }
        }
        else if(this.kind == 3){
            // Kind 3 repeats the kind 0 steps, with mover cast to MediaCopyViewModel below API 26.
            this.beforeMove()
            for (path in this.paths as List<String>) {
                val source = File(path)
                var dest = File("${this.destDir}/${source.name}")
                if (dest.exists()) {
                    dest = File(
                        "${this.destDir}/" + source.name.substringBefore(".") + "(1)" + source.name.removePrefix(source.name.substringBefore("."))
                    )
                }
                var moved = true
                try {
                    if (android.os.Build.VERSION.SDK_INT >= 26) {
                        NioFileMover.move(source, dest)
                    } else {
                        (this.mover as MediaCopyViewModel).copyFile(source, dest)
                    }
                } catch (e: java.io.IOException) {
                    moved = false
                    e.printStackTrace()
                }
                val latch = java.util.concurrent.CountDownLatch(1)
                android.media.MediaScannerConnection.scanFile(
                    this.activity, arrayOf(dest.path), null
                ) { path: String?, uri: android.net.Uri? ->
                    latch.countDown()
                }
                latch.await()
                // Deletion happens only after the target scan has completed and only when the
                // transfer did not throw.
                if (deleteSource && moved) {
                    source.delete()
                    val latchdel = java.util.concurrent.CountDownLatch(1)
                    android.media.MediaScannerConnection.scanFile(
                        this.activity, arrayOf(source.path), null
                    ) { path: String?, uri: android.net.Uri? ->
                        latchdel.countDown()
                    }
                    latchdel.await()
                }
            }
        }
        else if(this.kind == 4){
            // Kind 4 repeats the kind 0 steps, with mover cast to FileCopyRepository below API 26.
            this.beforeMove()
            for (path in this.paths as List<String>) {
                val source = File(path)
                var dest = File("${this.destDir}/${source.name}")
                if (dest.exists()) {
                    dest = File(
                        "${this.destDir}/" + source.name.substringBefore(".") + "(1)" + source.name.removePrefix(source.name.substringBefore("."))
                    )
                }
                var moved = true
                try {
                    if (android.os.Build.VERSION.SDK_INT >= 26) {
                        NioFileMover.move(source, dest)
                    } else {
                        (this.mover as FileCopyRepository).copyFile(source, dest)
                    }
                } catch (e: java.io.IOException) {
                    moved = false
                    e.printStackTrace()
                }
                val latch = java.util.concurrent.CountDownLatch(1)
                android.media.MediaScannerConnection.scanFile(
                    this.activity, arrayOf(dest.path), null
                ) { path: String?, uri: android.net.Uri? ->
                    latch.countDown()
                }
                latch.await()
                // The source is removed only once the target is indexed, so the media index is
                // never asked to drop the old entry before the new one exists.
                if (deleteSource && moved) {
                    source.delete()
                    val latchdel = java.util.concurrent.CountDownLatch(1)
                    android.media.MediaScannerConnection.scanFile(
                        this.activity, arrayOf(source.path), null
                    ) { path: String?, uri: android.net.Uri? ->
                        latchdel.countDown()
                    }
                    latchdel.await()
                }
            }
        }
        else if(this.kind == 5){
            this.beforeMove()
            // Same steps as kind 0, with mover cast to SecureMoveTaskRunner below API 26.
            for (path in this.paths as List<String>) {
                val source = File(path)
                var dest = File("${this.destDir}/${source.name}")
                if (dest.exists()) {
                    dest = File(
                        "${this.destDir}/" + source.name.substringBefore(".") + "(1)" + source.name.removePrefix(source.name.substringBefore("."))
                    )
                }
                var moved = true
                try {
                    // On API 26 and above the mover is not read at all, so the cast below runs
                    // only on older devices.
                    if (android.os.Build.VERSION.SDK_INT >= 26) {
                        NioFileMover.move(source, dest)
                    } else {
                        (this.mover as SecureMoveTaskRunner).copyFile(source, dest)
                    }
                } catch (e: java.io.IOException) {
                    moved = false
                    e.printStackTrace()
                }
                val latch = java.util.concurrent.CountDownLatch(1)
                android.media.MediaScannerConnection.scanFile(
                    this.activity, arrayOf(dest.path), null
                ) { path: String?, uri: android.net.Uri? ->
                    latch.countDown()
                }
                latch.await()
                if (deleteSource && moved) {
                    source.delete()
                    val latchdel = java.util.concurrent.CountDownLatch(1)
                    android.media.MediaScannerConnection.scanFile(
                        this.activity, arrayOf(source.path), null
                    ) { path: String?, uri: android.net.Uri? ->
                        latchdel.countDown()
                    }
                    latchdel.await()
                }
            }
        }
        else{
            // Any kind outside 0 to 5 lands here and casts mover to GalleryCopyViewModel below API
            // 26.
            this.beforeMove()
            for (path in this.paths as List<String>) {
                val source = File(path)
                var dest = File("${this.destDir}/${source.name}")
                if (dest.exists()) {
                    dest = File(
                        "${this.destDir}/" + source.name.substringBefore(".") + "(1)" + source.name.removePrefix(source.name.substringBefore("."))
                    )
                }
                var moved = true
                try {
                    if (android.os.Build.VERSION.SDK_INT >= 26) {
                        NioFileMover.move(source, dest)
                    } else {
                        (this.mover as GalleryCopyViewModel).copyFile(source, dest)
                    }
                } catch (e: java.io.IOException) {
                    moved = false
                    e.printStackTrace()
                }
                val latch = java.util.concurrent.CountDownLatch(1)
                android.media.MediaScannerConnection.scanFile(
                    this.activity, arrayOf(dest.path), null
                ) { path: String?, uri: android.net.Uri? ->
                    latch.countDown()
                }
                latch.await()
                if (deleteSource && moved) {
                    // As in the other branches, this delete runs only after the target scan has
                    // been awaited.
                    source.delete()
                    val latchdel = java.util.concurrent.CountDownLatch(1)
                    android.media.MediaScannerConnection.scanFile(
                        this.activity, arrayOf(source.path), null
                    ) { path: String?, uri: android.net.Uri? ->
                        latchdel.countDown()
                    }
                    // The last await means invoke returns only after every scan for every file has
                    // completed.
                    latchdel.await()
                }
            }
        }
    }
}
