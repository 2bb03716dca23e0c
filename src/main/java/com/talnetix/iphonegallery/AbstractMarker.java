/*
 * Empty abstract class with no fields or methods; it can be subclassed but never instantiated
 * directly.
 */
package com.talnetix.iphonegallery;

public abstract class AbstractMarker {
}
