/*
 * Compares values through a wrapped two-argument function, truncated to Int, or by sort keys.
 */
package com.talnetix.iphonegallery

import java.util.Comparator

class ComparatorAdapter(
    private val target: Any,
    private val kind: Int
) : Comparator<Any?> {

    override fun compare(first: Any?, second: Any?): Int {
        // Any kind besides 0 and 1 subtracts keys, second minus first, so keys 3 and 5 give 2 and
        // the order is descending.
        return when (kind) {
            0 -> (target as kotlin.Function2<Any?, Any?, Number>).invoke(first, second)
                .toInt()

            1 -> (target as kotlin.Function2<Any?, Any?, Number>).invoke(first, second)
                .toInt()

            else -> (target as SortKeyProvider).sortKey(second) - ((target as SortKeyProvider).sortKey(
                first
            )
                    )
        }
    }
}
