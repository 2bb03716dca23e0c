/*
 * Lifecycle observer that an implementing task uses for start, complete and release.
 */
package com.talnetix.iphonegallery;

import androidx.lifecycle.LifecycleObserver;

public interface Task2 extends LifecycleObserver {

  void start();

  void complete();

  void release();
}
