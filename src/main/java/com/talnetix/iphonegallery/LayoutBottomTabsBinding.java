package com.talnetix.iphonegallery;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The editor's crop toolbar (bottomEditorCrop in activity_edit): flip horizontally, rotate, resize
 * and flip vertically.
 */
public final class LayoutBottomTabsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * ivHorizontalFlip.
   */
  @NonNull
  public final ImageView horizontalFlipView;

  /**
   * ivRotate.
   */
  @NonNull
  public final ImageView rotateView;

  /**
   * ivSize.
   */
  @NonNull
  public final ImageView sizeView;

  /**
   * ivVerticalFlip.
   */
  @NonNull
  public final ImageView verticalFlipView;

  /**
   * The four images follow their ids in alphabetical order, as EditActivity passes them.
   */
  public LayoutBottomTabsBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView horizontalFlipView, @NonNull ImageView rotateView,
      @NonNull ImageView sizeView, @NonNull ImageView verticalFlipView) {
    this.root = root;
    this.horizontalFlipView = horizontalFlipView;
    this.rotateView = rotateView;
    this.sizeView = sizeView;
    this.verticalFlipView = verticalFlipView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
