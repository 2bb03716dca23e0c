/*
 * Wraps a string so it compares, hashes and prints exactly like that string, yet never equals a
 * plain String.
 */
package com.talnetix.iphonegallery

class NameWrapper(@JvmField val value: String) {
    override fun equals(other: Any?): Boolean {
        return other is NameWrapper && other.value == value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return value
    }
}
