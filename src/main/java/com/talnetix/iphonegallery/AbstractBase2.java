/*
 * Empty abstract class with no members; it cannot be instantiated directly.
 */
package com.talnetix.iphonegallery;

public abstract class AbstractBase2 {
}
