/*
 * Holds a list of display features and prints them inside a WindowLayoutInfo-style wrapper string.
 */
package com.talnetix.iphonegallery

data class FoldingLayoutInfo(val displayFeatures: List<Any?>) {
    override fun toString(): String {
        return displayFeatures.joinToString(
            prefix = "WindowLayoutInfo{ DisplayFeatures[",
            postfix = "] }",
            separator = ", "
        )
    }
}
