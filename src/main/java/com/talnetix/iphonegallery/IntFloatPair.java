package com.talnetix.iphonegallery;

/**
 * An (int,float) tuple.
 */
public final class IntFloatPair {
  /** The value of the integer component of the tuple. */
  public int intValue;

  /** The value of the float component of the tuple. */
  public float floatValue;
}
