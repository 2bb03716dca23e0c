/*
 * An empty interface that declares no methods or constants.
 */
package com.talnetix.iphonegallery;

public interface MarkerInterface { }
