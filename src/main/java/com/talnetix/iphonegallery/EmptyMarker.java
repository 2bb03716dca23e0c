/*
 * Interface with no methods, usable only as a type tag.
 */
package com.talnetix.iphonegallery;

public interface EmptyMarker {
}
