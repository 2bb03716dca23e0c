/*
 * Finds which segment of an okio SegmentedByteString holds byte position i by searching the
 * cumulative offsets in its directory.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.talnetix.iphonegallery

import okio.SegmentedByteString as IndexHolder

// Binary search over the offsets; a miss yields the insertion point.
fun findSegmentIndex(holder: IndexHolder, i: Int): Int {
    val offsets = holder.directory
    // Searching for i + 1 matches a segment's exclusive end. With offsets 3, 7, 10, i = 2 hits 3
    // exactly and gives segment 0, while i = 4 misses and lands on segment 1.
    val keyToFind = i + 1
    val length = holder.segments.size
    var left = 0
    var right = length - 1
    var index: Int
    while (true) {
        if (left <= right) {
            index = (left + right) ushr 1
            val midVal = offsets[index]
            if (midVal < keyToFind) {
                left = index + 1
            } else if (midVal > keyToFind) {
                right = index - 1
            } else{
                break
            }
        } else {
            index = -left - 1
            break
        }
    }
    // inv turns -left - 1 back into left.
    return if (index < 0) index.inv() else index
}
