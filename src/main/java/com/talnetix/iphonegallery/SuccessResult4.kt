/*
 * Result variant wrapping a sorted map; equality and hash delegate to the map, so results with
 * equal entries are equal regardless of instance.
 */
package com.talnetix.iphonegallery

import java.util.SortedMap

class SuccessResult4(
    val data: SortedMap<*, *>
) : Result3 {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SuccessResult4) return false

        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        return data.hashCode()
    }

    override fun toString(): String {
        return "Success(data=$data)"
    }
}
