/*
 * Passes a float array, a Property and an expression array straight to PropertyValuesHolderBase
 * and adds no behavior of its own.
 */
package com.talnetix.iphonegallery;

import android.util.Property;

public final class FloatValuesHolder extends PropertyValuesHolderBase {
  public FloatValuesHolder(float[] values, Property property, Object[] expressions) {
    super(values, property, expressions);
  }
}
