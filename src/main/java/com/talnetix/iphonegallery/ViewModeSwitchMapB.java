/*
 * Holds case numbers keyed by ViewMode ordinal, 1 for GRID_VIEW and 2 for LIST_VIEW. A constant
 * absent at run time leaves its slot 0.
 */
package com.talnetix.iphonegallery;

public abstract class ViewModeSwitchMapB {
    public static final int[] $SwitchMap$com$talnetix$iphonegallery$ViewMode;

    static {
        int[] map = new int[ViewMode.values().length];
        try {
            map[ViewMode.GRID_VIEW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[ViewMode.LIST_VIEW.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$talnetix$iphonegallery$ViewMode = map;
    }
}
