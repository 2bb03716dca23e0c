/*
 * Declares three constants and exposes them as a Kotlin EnumEntries list built once from values().
 */
package com.talnetix.iphonegallery;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum OverflowPolicy {
    SUSPEND,
    DROP_OLDEST,
    DROP_LATEST;

    private static final EnumEntries<OverflowPolicy> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<OverflowPolicy> getEntries() {
        return $ENTRIES;
    }
}
