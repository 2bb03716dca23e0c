/*
 * Presents the values of a backing object as a live Collection, with the type code choosing the
 * backing: 0 an AbstractMultiMap, 1 a MapBackedStore, and any other value a plain Map. The
 * one-argument constructor always sets code 2. Size, iteration and clear go straight to the
 * backing, so changes show through and clearing the view empties the source. Other operations use
 * a direct path on the backing where one is wired in, and otherwise fall back to
 * AbstractCollection, which walks iterator(). Removals through that fallback work only when the
 * returned iterator supports remove.
 */
package com.talnetix.iphonegallery;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

public final class WrappedCollection extends AbstractCollection {
    public final int type;
    public final Object source;

    /**
     * i selects the backing kind; obj must be of the class that code expects, or every call that
     * casts it throws ClassCastException.
     */
    public WrappedCollection(Object obj, int i) {
        this.type = i;
        this.source = obj;
    }

    @Override
    public final void clear() {
        int i = this.type;
        Object obj = this.source;
        // For a plain Map this removes keys as well as values, because a value cannot be dropped
        // without its key.
        switch (i) {
            case 0:
                ((AbstractMultiMap) obj).clearEntries();
                return;
            case 1:
                ((MapBackedStore) obj).clear();
                return;
            default:
                ((Map) obj).clear();
                return;
        }
    }

    @Override
    public boolean contains(Object obj) {
        int i = this.type;
        Object backing = this.source;
        // Only codes 0 and 2 have a direct lookup; code 1 and codes above 2 scan iterator()
        // linearly.
        switch (i) {
            case 0:
                return ((AbstractMultiMap) backing).containsValue(obj);
            case 2:
                return ((Map) backing).containsValue(obj);
            default:
                return super.contains(obj);
        }
    }

    @Override
    public boolean isEmpty() {
        // For codes other than 2, AbstractCollection answers size() == 0, which for code 0 rests
        // on entryCount().
        switch (this.type) {
            case 2:
                return ((Map) this.source).isEmpty();
            default:
                return super.isEmpty();
        }
    }

    @Override
    public final Iterator iterator() {
        int i = this.type;
        Object obj = this.source;
        switch (i) {
            case 0:
                return ((AbstractMultiMap) obj).entryIterator();
            case 1:
                // When the store exposes a map, its values are iterated directly; when getMap()
                // returns null, a MapValueIterator built over the store with code 2 walks it
                // instead.
                MapBackedStore mapBackedStore = (MapBackedStore) obj;
                Map map = mapBackedStore.getMap();
                if (map != null) {
                    return map.values().iterator();
                }
                return new MapValueIterator(mapBackedStore, 2);
            default:
                // Wraps the entry iterator so each step yields an entry's value.
                return new MapEntryValues(((Map) obj).entrySet().iterator());
        }
    }

    @Override
    public boolean remove(Object obj) {
        switch (this.type) {
            case 2:
                // AbstractCollection.remove finds the value through iterator() and calls the
                // iterator's remove; if that throws UnsupportedOperationException, the entries are
                // scanned here instead.
                try {
                    return super.remove(obj);
                } catch (UnsupportedOperationException e) {
                    Map map = (Map) this.source;
                    Iterator it = map.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry entry = (Map.Entry) it.next();
                        // Only the first match, as judged by ViewBinder.equalValues, is removed:
                        // with {a=1, b=1}, remove(1) drops one key and keeps the other, and which
                        // one goes depends on map order.
                        if (ViewBinder.equalValues(obj, entry.getValue())) {
                            map.remove(entry.getKey());
                            return true;
                        }
                    }
                    return false;
                }
            default:
                return super.remove(obj);
        }
    }

    @Override
    public boolean removeAll(Collection collection) {
        switch (this.type) {
            case 2:
                try {
                    // getClass() makes a null argument throw NullPointerException before anything
                    // is removed.
                    collection.getClass();
                    return super.removeAll(collection);
                } catch (UnsupportedOperationException e) {
                    // Collects every key whose value is in the argument, then removes those keys
                    // in one pass: {a=1, b=2, c=1} with removeAll([1]) collects {a, c} and leaves
                    // {b=2}.
                    HashSet hashSet = new HashSet();
                    Map map = (Map) this.source;
                    Iterator it = map.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry entry = (Map.Entry) it.next();
                        if (collection.contains(entry.getValue())) {
                            hashSet.add(entry.getKey());
                        }
                    }
                    return map.keySet().removeAll(hashSet);
                }
            default:
                return super.removeAll(collection);
        }
    }

    @Override
    public boolean retainAll(Collection collection) {
        switch (this.type) {
            case 2:
                try {
                    collection.getClass();
                    return super.retainAll(collection);
                } catch (UnsupportedOperationException e) {
                    // Gathers the keys whose values are in the argument and keeps only those keys:
                    // {a=1, b=2} with retainAll([1]) keeps a and drops b.
                    HashSet hashSet = new HashSet();
                    Map map = (Map) this.source;
                    Iterator it = map.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry entry = (Map.Entry) it.next();
                        if (collection.contains(entry.getValue())) {
                            hashSet.add(entry.getKey());
                        }
                    }
                    return map.keySet().retainAll(hashSet);
                }
            default:
                return super.retainAll(collection);
        }
    }

    @Override
    public final int size() {
        int i = this.type;
        Object obj = this.source;
        switch (i) {
            case 0:
                return ((AbstractMultiMap) obj).entryCount();
            case 1:
                return ((MapBackedStore) obj).size();
            default:
                return ((Map) obj).size();
        }
    }

    /**
     * Builds the plain-Map view; getClass() rejects a null map at construction instead of on first
     * use.
     */
    public WrappedCollection(Map map) {
        this.type = 2;
        map.getClass();
        this.source = map;
    }
}
