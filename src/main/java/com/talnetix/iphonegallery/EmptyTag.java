/*
 * Memberless Tag implementation whose shared value is the INSTANCE constant.
 */
package com.talnetix.iphonegallery;

public final class EmptyTag implements Tag {
  public static final EmptyTag INSTANCE = new EmptyTag();
}
