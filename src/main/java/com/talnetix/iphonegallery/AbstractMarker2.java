/*
 * Defines an empty abstract class that can be extended but not instantiated.
 */
package com.talnetix.iphonegallery;

public abstract class AbstractMarker2 {
}
