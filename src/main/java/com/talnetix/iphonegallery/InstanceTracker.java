/*
 * Each new instance adds itself to one shared static set, which keeps it referenced.
 */
package com.talnetix.iphonegallery;

import java.util.HashSet;

public final class InstanceTracker {

    public static final HashSet instances = new HashSet<>();

    public InstanceTracker() {
        instances.add(this);
    }
}
