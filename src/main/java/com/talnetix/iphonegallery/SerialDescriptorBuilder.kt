/*
 * Holds empty mutable lists for a descriptor's element names, children, groupings and options;
 * serialName is accepted but not stored.
 */
package com.talnetix.iphonegallery

import java.util.HashSet

class SerialDescriptorBuilder(serialName: String) {
    val annotations = listOf<Annotation>()
    val elements = arrayListOf<String>()

    init {
        HashSet<String>()
    }

    val children = arrayListOf<Any>()
    val elementGroupings = arrayListOf<Int>()
    val elementOptions = arrayListOf<Any>()

}
