/*
 * Fills a table mapping each MediaType ordinal to a stable case number, IMAGE 1 up to UNKNOWN 5,
 * for switch statements on the enum.
 */
package com.talnetix.iphonegallery;

public abstract class MediaTypeSwitchMapB {
    public static final int[] $SwitchMap$com$talnetix$iphonegallery$MediaType;

    static {
        // Each assignment is guarded, so a constant missing at run time keeps 0 and the remaining
        // slots are still filled.
        int[] map = new int[MediaType.values().length];
        try {
            map[MediaType.IMAGE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[MediaType.VIDEO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[MediaType.GIF.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[MediaType.SVG.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[MediaType.UNKNOWN.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$talnetix$iphonegallery$MediaType = map;
    }
}
