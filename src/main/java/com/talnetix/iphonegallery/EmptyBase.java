/*
 * Declares an empty abstract base type with no members of its own.
 */
package com.talnetix.iphonegallery;

public abstract class EmptyBase {
}
