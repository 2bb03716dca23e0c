package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.model.FolderItem
import com.talnetix.iphonegallery.model.MediaItem
import java.io.File

/**
 * Orders the album lists and the lists built from folders, chosen by [sortMode]:
 * - 0 to 5: albums (FolderItem) by name, path, size, date modified, date taken and type,
 *   ascending; the named constants below wrap these and their reverse. An album has no type of its
 *   own, so type falls back to date modified.
 * - 6: albums by name, ignoring case.
 * - 7, 8, 9, 11, 13, 14: media items, newest modification first.
 * - 10: files, newest modification first.
 * - 12: folders (File) by name, ignoring case.
 * - 15, 17: folder names or paths (String), ignoring case; a null sorts first.
 * Names compare case-insensitively, and a null value sorts before any other. An element of
 * another type fails its cast with ClassCastException; an unknown mode throws
 * IllegalArgumentException.
 */
class MediaSortComparator(private val sortMode: Int) : Comparator<Any?> {
    companion object {
        @JvmField val Name: Comparator<Any?> = MediaSortComparator(0)
        @JvmField val Path: Comparator<Any?> = MediaSortComparator(1)
        @JvmField val Size: Comparator<Any?> = MediaSortComparator(2)
        @JvmField val DateModified: Comparator<Any?> = MediaSortComparator(3)
        @JvmField val DateTaken: Comparator<Any?> = MediaSortComparator(4)
        @JvmField val Type: Comparator<Any?> = MediaSortComparator(5)
        @JvmField val NameDescending: Comparator<Any?> = Name.reversed()
        @JvmField val PathDescending: Comparator<Any?> = Path.reversed()
        @JvmField val SizeDescending: Comparator<Any?> = Size.reversed()
        @JvmField val DateModifiedDescending: Comparator<Any?> = DateModified.reversed()
        @JvmField val DateTakenDescending: Comparator<Any?> = DateTaken.reversed()
        @JvmField val TypeDescending: Comparator<Any?> = Type.reversed()
    }

    override fun compare(a: Any?, b: Any?): Int {
        return when (sortMode) {
            0, 6 -> compareValues(
                (a as FolderItem).folderName?.lowercase(),
                (b as FolderItem).folderName?.lowercase()
            )
            1 -> compareValues((a as FolderItem).folderPath, (b as FolderItem).folderPath)
            2 -> compareValues((a as FolderItem).size, (b as FolderItem).size)
            3, 5 -> compareValues((a as FolderItem).dateModified, (b as FolderItem).dateModified)
            4 -> compareValues((a as FolderItem).dateTaken, (b as FolderItem).dateTaken)
            // Arguments are swapped, so the newest item comes first.
            7, 8, 9, 11, 13, 14 -> compareValues(
                (b as MediaItem).dateModified,
                (a as MediaItem).dateModified
            )
            10 -> compareValues((b as File).lastModified(), (a as File).lastModified())
            12 -> compareValues((a as File).name.lowercase(), (b as File).name.lowercase())
            15, 17 -> compareValues((a as String?)?.lowercase(), (b as String?)?.lowercase())
            else -> throw IllegalArgumentException("Unknown sort mode $sortMode")
        }
    }
}
