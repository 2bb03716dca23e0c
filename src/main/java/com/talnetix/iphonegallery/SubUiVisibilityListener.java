/*
 * Single-method callback that receives a boolean visibility flag when notified.
 */
package com.talnetix.iphonegallery;

public interface SubUiVisibilityListener {
  void onSubUiVisibilityChanged(boolean isVisible);
}
