/*
 * Stores a string and two int bounds in final fields after WindowHelper's no-argument constructor;
 * no range check.
 */
package com.talnetix.iphonegallery;

public final class MemberDescriptor extends WindowHelper {

  public final String name;
  public final int start;
  public final int end;

  public MemberDescriptor(String str, int startIndex, int endIndex) {
    super();
    this.name = str;
    this.start = startIndex;
    this.end = endIndex;
  }

}
