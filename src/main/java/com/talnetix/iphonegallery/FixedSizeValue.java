/*
 * A StoreState subclass built from an int size, with a shared UNSET instance of size -1.
 */
package com.talnetix.iphonegallery;

public final class FixedSizeValue extends StoreState {
    public static final FixedSizeValue UNSET = new FixedSizeValue(-1);

    public FixedSizeValue(int size) {
        super(size);
    }
}
