/*
 * Wraps a DefaultHeartBeatController and an id so that one of two controller calls can run as a
 * Callable, for example on an executor; id 0 picks the first call and every other id picks the
 * second.
 */
package com.talnetix.iphonegallery;

import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;

import java.util.concurrent.Callable;

public final class HeartBeatTask implements Callable {

  public final int id;
  public final DefaultHeartBeatController controller;

  public HeartBeatTask(DefaultHeartBeatController defaultHeartBeatController, int id) {
    this.id = id;
    this.controller = defaultHeartBeatController;
  }

  @Override
  public final Object call() {
    switch (this.id) {
      case 0:
        return DefaultHeartBeatController.OooO00o(this.controller);
      default:
        return DefaultHeartBeatController.OooO0Oo(this.controller);
    }
  }
}
