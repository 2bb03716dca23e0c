/*
 * Seven shared IntTriple constants. In each, the second value is one more than the first, and the
 * third counts 1 to 7 in declaration order.
 */
package com.talnetix.iphonegallery;

public abstract class TrackTypes {

    public static final IntTriple TYPE_1 = new IntTriple(1, 2, 1);

    public static final IntTriple TYPE_2 = new IntTriple(3, 4, 2);

    public static final IntTriple TYPE_3 = new IntTriple(4, 5, 3);

    public static final IntTriple TYPE_4 = new IntTriple(6, 7, 4);

    public static final IntTriple TYPE_5 = new IntTriple(7, 8, 5);

    public static final IntTriple TYPE_6 = new IntTriple(8, 9, 6);

    public static final IntTriple TYPE_7 = new IntTriple(11, 12, 7);
}
