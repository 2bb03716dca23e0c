package com.talnetix.iphonegallery;

/**
 * Adds start, complete and release steps to the inherited callbacks.
 */
public interface Task2 extends AdLifecycleCallback {

  void start();

  void complete();

  void release();
}
