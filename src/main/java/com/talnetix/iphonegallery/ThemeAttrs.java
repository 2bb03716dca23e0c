/*
 * Holds one ordered array of attribute ids. Any index into it depends on this order, and final
 * does not stop writes to its elements.
 */
package com.talnetix.iphonegallery;

public abstract class ThemeAttrs {

    public static final int[] attributeIds = new int[]{
            16842948,
            16842987,
            16842993,
            2130969137,
            2130969138,
            2130969139,
            2130969140,
            2130969141,
            2130969312,
            2130969676,
            2130969777,
            2130969792
    };
}
