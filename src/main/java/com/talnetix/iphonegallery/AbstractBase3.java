/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.talnetix.iphonegallery;

public abstract class AbstractBase3 {
}
