/*
 * Immutable holder for ten values (a font name, sizes, grid indices, offsets, style flags, weight
 * and spacing), each assigned once by the constructor.
 */
package com.talnetix.iphonegallery;

public final class GlyphMetrics {

    public final String fontName;
    public final float width;
    public final float height;
    public final int columnIndex;
    public final int rowIndex;
    public final float offsetX;
    public final float offsetY;
    public final int styleFlags;
    public final float weight;
    public final int spacing;

    /**
     * Nothing is validated: a null fontName or negative indices are stored exactly as passed.
     */
    public GlyphMetrics(
            String fontName,
            float width,
            float height,
            int columnIndex,
            int rowIndex,
            float offsetX,
            float offsetY,
            int styleFlags,
            float weight,
            int spacing) {
        this.fontName = fontName;
        this.width = width;
        this.height = height;
        this.columnIndex = columnIndex;
        this.rowIndex = rowIndex;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.styleFlags = styleFlags;
        this.weight = weight;
        this.spacing = spacing;
    }
}
