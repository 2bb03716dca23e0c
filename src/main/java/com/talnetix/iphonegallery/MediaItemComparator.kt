package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.model.MediaItem

/**
 * Modes 0–5 sort MediaItem fields ascending, and 6–11 sort the same fields descending by swapping
 * the arguments. Mode 12 expects IntFloatPair and any other mode expects FileEntry. A null or
 * mismatched element throws at the cast.
 */
class MediaItemComparator(private val sortMode: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int {
        return when (sortMode) {
            0 -> {
                // Lower-cased so that letter case does not change the order.
                val obj1 = (a as MediaItem).name.lowercase()
                val obj2 = (b as MediaItem).name.lowercase()
                obj1.compareTo(obj2)
            }

            1 -> {
                // compareValues places null before any non-null value.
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
                    (a as MediaItem).dateModified,
                    (b as MediaItem).dateModified
                )
            }

            6 -> {
                // Arguments are swapped here, so the order is reversed.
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
                    (b as MediaItem).dateModified,
                    (a as MediaItem).dateModified
                )
            }

            // Orders by intValue, smallest first.
            12 -> {
                (a as IntFloatPair).intValue - (b as IntFloatPair).intValue
            }

            else -> {
                // Every mode not listed above compares FileEntry by canonicalPath.
                compareValues(
                    (a as FileEntry).canonicalPath,
                    (b as FileEntry).canonicalPath
                )
            }
        }
    }
}
