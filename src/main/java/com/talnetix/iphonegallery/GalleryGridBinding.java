/*
 * Holds fourteen views of a grid screen in final fields. Only the constructor fills them, from
 * views the caller has already found, so nothing here inflates or looks anything up. Each getter
 * after getRoot returns one existing field under a second name, giving two ways to reach the same
 * view; progressBar and root have no such alias.
 */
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

public final class GalleryGridBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ConstraintLayout toolbarLayout;

  @NonNull
  public final ConstraintLayout gridLayout;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final ConstraintLayout emptyLayout;

  @NonNull
  public final ImageView thumbImage;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout overlayLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  /**
   * Parameters map to fields strictly by position. Six ConstraintLayout parameters, counting root,
   * and four ImageViews share types, so swapping two of them compiles and silently binds the wrong
   * view.
   */
  public GalleryGridBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout headerLayout, @NonNull ConstraintLayout toolbarLayout,
      @NonNull ConstraintLayout gridLayout, @NonNull ConstraintLayout footerLayout,
      @NonNull ConstraintLayout emptyLayout, @NonNull ImageView thumbImage,
      @NonNull ImageView previewImage, @NonNull ImageView iconImage,
      @NonNull ImageView badgeImage, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout overlayLayout, @NonNull RecyclerView recyclerView,
      @NonNull TextView titleText) {
    this.root = root;
    this.headerLayout = headerLayout;
    this.toolbarLayout = toolbarLayout;
    this.gridLayout = gridLayout;
    this.footerLayout = footerLayout;
    this.emptyLayout = emptyLayout;
    this.thumbImage = thumbImage;
    this.previewImage = previewImage;
    this.iconImage = iconImage;
    this.badgeImage = badgeImage;
    this.progressBar = progressBar;
    this.overlayLayout = overlayLayout;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /**
   * Returns headerLayout itself, not a copy or a new lookup, so changes made through either name
   * affect the same view.
   */
  public ConstraintLayout getBtnDeleteAll() {
    return headerLayout;
  }

  public ConstraintLayout getBtnGotIt() {
    return toolbarLayout;
  }

  /**
   * The toolbar and notice getters likewise return gridLayout and footerLayout, so renaming a
   * field means updating its alias getter too.
   */
  public ConstraintLayout getClMainToolbar() {
    return gridLayout;
  }

  public ConstraintLayout getClNotice() {
    return footerLayout;
  }

  public ConstraintLayout getClSelectionToolbar() {
    return emptyLayout;
  }

  public ImageView getIvBack() {
    return thumbImage;
  }

  public ImageView getIvClose() {
    return previewImage;
  }

  public ImageView getIvDelete() {
    return iconImage;
  }

  public ImageView getIvRestore() {
    return badgeImage;
  }

  public RelativeLayout getRlNoData() {
    return overlayLayout;
  }

  public RecyclerView getRvRecycleBin() {
    return recyclerView;
  }

  /**
   * Returns the same titleText object that callers can also read directly, since every field is
   * public.
   */
  public TextView getTvSelectedItemsCount() {
    return titleText;
  }
}
