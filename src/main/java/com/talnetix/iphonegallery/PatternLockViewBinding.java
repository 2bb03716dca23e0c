/*
 * Keeps the views of a pattern lock screen, centred on the custom PatternLockView, in final public
 * fields. The constructor sets them once from views the caller supplies, and getRoot exposes the
 * ConstraintLayout root.
 */
package com.talnetix.iphonegallery;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talnetix.iphonegallery.customView.PatternLockView;

public final class PatternLockViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final PatternLockView patternLock;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView hintText;

  /**
   * Besides root, three TextView and two ConstraintLayout parameters share types, so position
   * alone decides which becomes titleText, subtitleText or hintText, and which becomes header or
   * footer. A swapped call still compiles.
   */
  public PatternLockViewBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout headerLayout, @NonNull ConstraintLayout footerLayout,
      @NonNull ImageView iconImage, @NonNull PatternLockView patternLock,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView hintText) {
    this.root = root;
    this.headerLayout = headerLayout;
    this.footerLayout = footerLayout;
    this.iconImage = iconImage;
    this.patternLock = patternLock;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

}
