/*
 * Supplies shared behaviour for a multimap whose subclasses provide a key-to-value-collection view
 * through asMap(), along with entry counting, iteration and clearing. Value lookup, equality, hash
 * code and string form all delegate to that map view, so two instances behave alike in collections
 * whenever their asMap() results are equal.
 */
package com.talnetix.iphonegallery;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class AbstractMultiMap {
    public transient Map asMap;
    public transient Set keys;
    public transient Collection values;

    public abstract Map asMap();

    public abstract void clearEntries();

    public boolean containsValue(Object obj) {
        // Checks each key's value collection in turn and stops at the first hit; an empty map
        // gives false.
        for (Collection collection : (Collection<Collection>) asMap().values()) {
            if (collection.contains(obj)) {
                return true;
            }
        }
        return false;
    }

    public abstract int entryCount();

    public abstract Iterator entryIterator();

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Equality depends only on the map views, so two instances of different subclasses can be
        // equal.
        if (obj instanceof AbstractMultiMap) {
            return asMap().equals(((AbstractMultiMap) obj).asMap());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return asMap().hashCode();
    }

    @Override
    public final String toString() {
        return asMap().toString();
    }
}
