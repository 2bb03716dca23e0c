/*
 * Wraps a string-to-string map; EMPTY, a Java static field, holds no entries.
 */
package com.talnetix.iphonegallery

data class Tags (val tags: Map<String,String>){

    companion object{
        @JvmField
        val EMPTY = Tags(
            mapOf()

        )

    }
}
