package com.talnetix.iphonegallery;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.jsibbold.zoomage.ZoomageView;

/**
 * Views of the screen that shows media opened from another app (activity_media_view_from_intent):
 * the zoomable picture, the play button and the two included bars.
 */
public final class ActivityMediaViewFromIntentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final BottomViewBinding bottomView;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ZoomageView ivThumbnail;

  @NonNull
  public final TopViewBinding topView;

  /**
   * ViewBindingFactory checks that progressBar and rlTopView exist but passes neither.
   */
  public ActivityMediaViewFromIntentBinding(@NonNull RelativeLayout root,
      @NonNull BottomViewBinding bottomView, @NonNull ImageView ivPlay,
      @NonNull ZoomageView ivThumbnail, @NonNull TopViewBinding topView) {
    this.root = root;
    this.bottomView = bottomView;
    this.ivPlay = ivPlay;
    this.ivThumbnail = ivThumbnail;
    this.topView = topView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
