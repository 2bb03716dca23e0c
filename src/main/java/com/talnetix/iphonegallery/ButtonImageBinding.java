/*
 * Groups a RelativeLayout root with an AppCompatButton and an ImageView inside it, so callers
 * reach both children without lookups. The caller finds and passes all three views, and getRoot
 * returns the root for code that works with any ViewBinding.
 */
package com.talnetix.iphonegallery;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;

public final class ButtonImageBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final ImageView iconImage;

  public ButtonImageBinding(@NonNull RelativeLayout root,
      @NonNull AppCompatButton actionButton, @NonNull ImageView iconImage) {
    this.root = root;
    this.actionButton = actionButton;
    this.iconImage = iconImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

}
