package com.talnetix.iphonegallery;

import androidx.viewbinding.ViewBinding;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A top bar included in a full-screen viewer layout (activity_media_view_from_intent,
 * activity_whats_app_videos_preview). Only its root is kept.
 */
public final class TopViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  public TopViewBinding(@NonNull ConstraintLayout root) {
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
  public static TopViewBinding bind(@NonNull View rootView) {
    return new TopViewBinding((ConstraintLayout) rootView);
  }
}
