package com.talnetix.iphonegallery;

/** Initializes itself from a {@code Config} object. */
public interface Initializer {
  /**
   * How a null config is handled is left to each implementation.
   */
  void initialize(Config config);
}
