package com.talnetix.iphonegallery;

import androidx.viewbinding.ViewBinding;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The top bar included in activity_media_view_pager. Only its root is kept.
 */
public final class TopBarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  public TopBarBinding(@NonNull ConstraintLayout root) {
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
  public static TopBarBinding bind(@NonNull View rootView) {
    return new TopBarBinding((ConstraintLayout) rootView);
  }
}
