/*
 * Iterator adapter over map entries that yields each entry's value instead of the entry itself.
 */
package com.talnetix.iphonegallery;

import java.util.Iterator;
import java.util.Map;

public final class MapEntryValues extends TransformingIterator {
    public MapEntryValues(Iterator it) {
        super(it);
    }

    @Override
    public final Object transform(Object obj) {
        return ((Map.Entry) obj).getValue();
    }
}
