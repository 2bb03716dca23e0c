/*
 * Single-method interface for objects that report a current ViewState through getState.
 */
package com.talnetix.iphonegallery;

public interface StateProvider {
  ViewState getState();
}
