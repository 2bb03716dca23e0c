/*
 * Single-method interface whose implementers receive one T value in accept2.
 */
package com.talnetix.iphonegallery;

public interface Consumer2<T> {
  void accept2(T value);
}
