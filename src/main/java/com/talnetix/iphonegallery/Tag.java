/*
 * Empty marker interface; EmptyTag and NoneTag implement it with no members.
 */
package com.talnetix.iphonegallery;

public interface Tag {
}
