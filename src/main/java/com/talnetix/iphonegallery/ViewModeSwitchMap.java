/*
 * Maps each ViewMode ordinal to a stable case number, GRID_VIEW 1 and LIST_VIEW 2, for switches on
 * the enum; any constant missing at run time keeps 0.
 */
package com.talnetix.iphonegallery;

public abstract class ViewModeSwitchMap {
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
