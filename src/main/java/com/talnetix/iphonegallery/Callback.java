/*
 * Abstract callback whose subclasses receive one value of type T in accept.
 */
package com.talnetix.iphonegallery;

public abstract class Callback<T> {
  public abstract void accept(T value);
}
