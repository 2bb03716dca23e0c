/*
 * Two sort directions; ordinal order puts ASCENDING before DESCENDING.
 */
package com.talnetix.iphonegallery;

public enum SortOrder {
    ASCENDING, DESCENDING
}
