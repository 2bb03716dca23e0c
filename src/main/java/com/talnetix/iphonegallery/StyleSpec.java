/*
 * Immutable set of pixel sizes under a name: width, height, margin, padding and radius. Each is
 * stored exactly as passed, with no checks.
 */
package com.talnetix.iphonegallery;

public final class StyleSpec {

    public final String name;
    public final int widthPx;
    public final int heightPx;
    public final int marginPx;
    public final int paddingPx;
    public final int radiusPx;

    public StyleSpec(String name, int width, int height, int margin, int padding, int radius) {
        this.name = name;
        this.widthPx = width;
        this.heightPx = height;
        this.marginPx = margin;
        this.paddingPx = padding;
        this.radiusPx = radius;
    }
}
