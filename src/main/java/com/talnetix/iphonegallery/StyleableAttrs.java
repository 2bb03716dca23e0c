package com.talnetix.iphonegallery;

/** Styleable attribute array. */
public abstract class StyleableAttrs {

  /**
   * Index 0 of a TypedArray read with this array is show_timeout.
   */
  public static final int[] ATTRIBUTE_IDS = new int[] {R.attr.show_timeout};

}
