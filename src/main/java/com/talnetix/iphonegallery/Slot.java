/*
 * A two-value enum whose Kotlin EnumEntries list is built once from values() when the class loads
 * and then reused.
 */
package com.talnetix.iphonegallery;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Slot {
    FIRST,
    SECOND;

    private static final EnumEntries<Slot> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<Slot> getEntries() {
        return $ENTRIES;
    }
}
