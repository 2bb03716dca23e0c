package com.talnetix.iphonegallery

/**
 * The field a media or album list is sorted by. Stored by name in the sort-type preferences.
 * RANDOM shuffles instead of sorting.
 */
enum class SortField {
    NAME,
    PATH,
    SIZE,
    DATE_MODIFIED,
    DATE_TAKEN,
    RANDOM
}
