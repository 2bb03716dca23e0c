/*
 * One process-wide map with weakly held keys, wrapped so each call is synchronized.
 */
package com.talnetix.iphonegallery;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class WeakCache {

    public static final Map cache =
            Collections.synchronizedMap(new WeakHashMap<>());
}
