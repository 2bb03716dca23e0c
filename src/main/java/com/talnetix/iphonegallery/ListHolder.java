package com.talnetix.iphonegallery;

import java.util.ArrayList;

public abstract class ListHolder implements LoadResult {
    public final Object items;
    public Object extra;

    /**
     * When bit 0 of flags is set, the list is dropped and items stays null.
     */
    public ListHolder(int flags, ArrayList array) {
        this.items = (flags & 1) != 0 ? null : array;
    }

    /** The old and new lists a diff compares, and the differ whose item callback compares entries. */
    public java.util.List<?> oldItems;
    public java.util.List<?> newItems;
    public Object differ;
}
