/*
 * Static pass-through to the platform Insets.of, taking left, top, right and bottom.
 */
package com.talnetix.iphonegallery;

import android.graphics.Insets;

public abstract class InsetsCompat {
    public static Insets of(int i, int i2, int i3, int i4) {
        return Insets.of(i, i2, i3, i4);
    }
}
