package com.talnetix.iphonegallery;

import androidx.viewbinding.ViewBinding;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The bottom action bar included in activity_whats_app_videos_preview. Only its root is kept.
 */
public final class BottomActionToolsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  public BottomActionToolsBinding(@NonNull ConstraintLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /**
   * rootView is the included bar itself and must be a ConstraintLayout.
   */
  @NonNull
  public static BottomActionToolsBinding bind(@NonNull View rootView) {
    return new BottomActionToolsBinding((ConstraintLayout) rootView);
  }
}
