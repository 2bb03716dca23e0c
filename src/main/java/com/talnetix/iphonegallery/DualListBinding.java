package com.talnetix.iphonegallery;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Mirrored top and bottom views for two lists. Every field is final and assigned once.
 */
public final class DualListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final ImageView topImage;

  @NonNull
  public final ImageView bottomImage;

  @NonNull
  public final ImageView centerImage;

  @NonNull
  public final ProgressBar topProgress;

  @NonNull
  public final ProgressBar bottomProgress;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final RecyclerView topList;

  @NonNull
  public final RecyclerView bottomList;

  @NonNull
  public final TextView topTitle;

  @NonNull
  public final TextView bottomTitle;

  /**
   * Same-typed parameters come in top-then-bottom pairs (images, progress bars, layouts, lists and
   * titles). Reversing a pair compiles but wires each list to the other half's views, while
   * centerImage follows bottomImage.
   */
  public DualListBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout headerLayout, @NonNull ConstraintLayout footerLayout,
      @NonNull ImageView topImage, @NonNull ImageView bottomImage, @NonNull ImageView centerImage,
      @NonNull ProgressBar topProgress, @NonNull ProgressBar bottomProgress,
      @NonNull RelativeLayout topLayout, @NonNull RelativeLayout bottomLayout,
      @NonNull RecyclerView topList, @NonNull RecyclerView bottomList, @NonNull TextView topTitle,
      @NonNull TextView bottomTitle) {
    this.root = root;
    this.headerLayout = headerLayout;
    this.footerLayout = footerLayout;
    this.topImage = topImage;
    this.bottomImage = bottomImage;
    this.centerImage = centerImage;
    this.topProgress = topProgress;
    this.bottomProgress = bottomProgress;
    this.topLayout = topLayout;
    this.bottomLayout = bottomLayout;
    this.topList = topList;
    this.bottomList = bottomList;
    this.topTitle = topTitle;
    this.bottomTitle = bottomTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

}
