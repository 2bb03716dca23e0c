/*
 * Holds a major.minor.patch version with an optional pre-release tag. Ordering, equality and
 * hashing all ignore the tag, which only appears in toString.
 */
package com.talnetix.iphonegallery

import java.math.BigInteger
import kotlin.Lazy

class AppVersion(
    val major: Int,
    val minor: Int,
    val patch: Int,
    val preRelease: String
) : Comparable<AppVersion> {
    /**
     * Packs the three numbers into one ordering key, major·10^18 + minor·10^12 + patch. For
     * example, 1.2.3 becomes 1000000000002000000000003.
     */
    private val bigInteger: Lazy<BigInteger> = lazy {
        ((major.toBigInteger() * "1000000000000000000".toBigInteger()) +
                (minor.toBigInteger() * "1000000000000".toBigInteger()) +
                patch.toBigInteger())
    }

    override fun compareTo(other: AppVersion): Int = bigInteger.value.compareTo(other.bigInteger.value)
    /**
     * Two versions that differ only in preRelease are equal, which matches compareTo and hashCode.
     */
    override fun equals(other: Any?) = other is AppVersion && major == other.major && minor == other.minor && patch == other.patch

    override fun toString(): String {
        val suffix = if (preRelease.isNotBlank()) "-$preRelease" else ""
        return buildString {
            append(major)
            append('.')
            append(minor)
            append('.')
            append(patch)
            append(suffix)
        }
    }

    override fun hashCode(): Int {
        var result = 17
        result = 31 * result + this.major
        result = 31 * result + this.minor
        result = 31 * result + this.patch
        return result
    }

    companion object {
        @JvmField
        val DEFAULT_VERSION = AppVersion(0, 1, 0, "")
        init {
            AppVersion(0, 0, 0, "")
            AppVersion(1, 0, 0, "")
        }
    }
}
