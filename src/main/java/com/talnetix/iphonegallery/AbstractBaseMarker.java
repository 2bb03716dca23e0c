/*
 * An empty abstract class that carries no fields, methods or behaviour.
 */
package com.talnetix.iphonegallery;

public abstract class AbstractBaseMarker {
}
