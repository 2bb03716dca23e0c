/*
 * Memberless Tag implementation, a separate type from EmptyTag, shared through its INSTANCE
 * constant.
 */
package com.talnetix.iphonegallery;

public final class NoneTag implements Tag {
  public static final NoneTag INSTANCE = new NoneTag();
}
