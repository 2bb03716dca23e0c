package com.talnetix.iphonegallery;

/**
 * A stored value that knows its size; subclasses pass the size in.
 */
public abstract class StoreState {
    public final int size;

    protected StoreState(int size) {
        this.size = size;
    }
}
