/*
 * The three int arguments go straight through, in the same order, to the platform's three-argument
 * overloads, and the result comes back unchanged, so each argument means what ViewConfiguration
 * defines for its position.
 */
package com.talnetix.iphonegallery;

import android.view.ViewConfiguration;

// Обёртки над ViewConfiguration для максимальной и минимальной скорости fling-жеста.
public abstract class FlingVelocityCompat {
    public static int getMaxFlingVelocity(ViewConfiguration viewConfig, int density, int fontScale, int navStyle) {
        return viewConfig.getScaledMaximumFlingVelocity(density, fontScale, navStyle);
    }

    public static int getMinFlingVelocity(ViewConfiguration viewConfig, int density, int fontScale, int navStyle) {
        return viewConfig.getScaledMinimumFlingVelocity(density, fontScale, navStyle);
    }
}
