/*
 * Mutable holder of a float weight and two int fields, with no logic.
 */
package com.talnetix.iphonegallery;

public final class ItemSpec {
  public float weight;

  public int columnIndex;

  public int spanCount;
}
