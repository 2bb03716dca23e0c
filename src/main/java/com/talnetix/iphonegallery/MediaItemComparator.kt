/*
 * Orders list entries by a sort mode fixed at construction. Modes 0 to 5 compare MediaItem fields
 * ascending, and 6 to 11 compare the same fields with the arguments swapped, which gives
 * descending order. Mode 12 compares IntFloatPair int values, and any other mode compares
 * FileEntry canonical paths. Arguments are cast to the type the mode expects, so a list holding
 * other types throws ClassCastException during the sort.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.model.MediaItem

class MediaItemComparator(private val sortMode: Int) : Comparator<Any?> {
    /**
     * The sort choices of the sort dialog: modes 0 to 5 ascending and 6 to 11 descending.
     */
    companion object {
        @JvmField val Name = MediaItemComparator(0)
        @JvmField val Path = MediaItemComparator(1)
        @JvmField val Size = MediaItemComparator(2)
        @JvmField val DateModified = MediaItemComparator(3)
        @JvmField val DateTaken = MediaItemComparator(4)
        @JvmField val Type = MediaItemComparator(5)
        @JvmField val NameDescending = MediaItemComparator(6)
        @JvmField val PathDescending = MediaItemComparator(7)
        @JvmField val SizeDescending = MediaItemComparator(8)
        @JvmField val DateModifiedDescending = MediaItemComparator(9)
        @JvmField val DateTakenDescending = MediaItemComparator(10)
        @JvmField val TypeDescending = MediaItemComparator(11)
    }

    override fun compare(a: Any?, b: Any?): Int {
        return when (sortMode) {
            0 -> {
                // Names compare without regard to case because both are lowercased, so "beach"
                // sorts before "Cat", since "beach" is less than "cat".
                val obj1 = (a as MediaItem).name.lowercase()
                val obj2 = (b as MediaItem).name.lowercase()
                obj1.compareTo(obj2)
            }

            1 -> {
                // compareValues puts a null before any non-null value and otherwise uses the
                // natural order of the field.
                compareValues(
                    (a as MediaItem).path,
                    (b as MediaItem).path
                )
            }

            2 -> {
                compareValues(
                    (a as MediaItem).size,
                    (b as MediaItem).size
                )
            }

            3 -> {
                compareValues(
                    (a as MediaItem).dateModified,
                    (b as MediaItem).dateModified
                )
            }

            4 -> {
                compareValues(
                    (a as MediaItem).dateTaken,
                    (b as MediaItem).dateTaken
                )
            }

            5 -> {
                compareValues(
                    (a as MediaItem).mediaType,
                    (b as MediaItem).mediaType
                )
            }

            6 -> {
                // b is read first, so the comparison is reversed: for names "a" and "b" this
                // returns "b".compareTo("a"), which is positive, and "b" sorts first.
                val obj1 = (b as MediaItem).name.lowercase()
                val str1 = (a as MediaItem).name.lowercase()
                obj1.compareTo(str1)
            }

            7 -> {
                compareValues(
                    (b as MediaItem).path,
                    (a as MediaItem).path
                )
            }

            8 -> {
                compareValues(
                    (b as MediaItem).size,
                    (a as MediaItem).size
                )
            }

            9 -> {
                compareValues(
                    (b as MediaItem).dateModified,
                    (a as MediaItem).dateModified
                )
            }

            10 -> {
                compareValues(
                    (b as MediaItem).dateTaken,
                    (a as MediaItem).dateTaken
                )
            }

            11 -> {
                compareValues(
                    (b as MediaItem).mediaType,
                    (a as MediaItem).mediaType
                )
            }

            // The int values are subtracted, so 3 and 7 give -4 and the pair holding 3 sorts
            // first.
            12 -> {
                (a as IntFloatPair).intValue - (b as IntFloatPair).intValue
            }

            else -> {
                // Reached for every mode below 0 or above 12.
                compareValues(
                    (a as FileEntry).canonicalPath,
                    (b as FileEntry).canonicalPath
                )
            }
        }
    }
}
