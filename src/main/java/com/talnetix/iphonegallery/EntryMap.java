/*
 * A CloseableViewModel subclass exposing one public, insertion-ordered LinkedHashMap of entries.
 */
package com.talnetix.iphonegallery;

import java.util.LinkedHashMap;

public final class EntryMap extends CloseableViewModel {
    public final LinkedHashMap entries = new LinkedHashMap();
}
