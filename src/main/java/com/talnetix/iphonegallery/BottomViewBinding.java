package com.talnetix.iphonegallery;

import androidx.viewbinding.ViewBinding;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The bottom action bar included in activity_media_view_from_intent. Only its root is kept.
 */
public final class BottomViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  public BottomViewBinding(@NonNull ConstraintLayout root) {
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
  public static BottomViewBinding bind(@NonNull View rootView) {
    return new BottomViewBinding((ConstraintLayout) rootView);
  }
}
