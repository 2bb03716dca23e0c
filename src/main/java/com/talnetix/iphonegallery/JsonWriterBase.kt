package com.talnetix.iphonegallery

/**
 * Collects int values in the order they are added.
 */
open class JsonWriterBase {
    val values = ArrayList<Int>()

    fun add(value: Int) {
        values.add(value)
    }
}
