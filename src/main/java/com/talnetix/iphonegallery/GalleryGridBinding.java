package com.talnetix.iphonegallery;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of the grid screen. Fields are final and set only by the constructor.
 */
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
   * Inflates activity_recycle_bin without a parent and looks up its views in the constructor's
   * order: headerLayout is btnDeleteAll, toolbarLayout is btnGotIt, gridLayout is clMainToolbar,
   * footerLayout is clNotice, emptyLayout is clSelectionToolbar, thumbImage is ivBack,
   * previewImage is ivClose, iconImage is ivDelete, badgeImage is ivRestore, overlayLayout is
   * rlNoData, recyclerView is rvRecycleBin, titleText is tvSelectedItemsCount. The first missing
   * id is named in the NullPointerException.
   */
  public static GalleryGridBinding inflate(LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.activity_recycle_bin, null, false);
    int[] ids = {R.id.btnDeleteAll, R.id.btnGotIt, R.id.clMainToolbar, R.id.clNotice, R.id.clSelectionToolbar, R.id.ivBack, R.id.ivClose, R.id.ivDelete, R.id.ivRestore, R.id.progressBar, R.id.rlNoData, R.id.rvRecycleBin, R.id.tvSelectedItemsCount};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    return new GalleryGridBinding((ConstraintLayout) rootView, (ConstraintLayout) views[0], (ConstraintLayout) views[1], (ConstraintLayout) views[2], (ConstraintLayout) views[3], (ConstraintLayout) views[4], (ImageView) views[5], (ImageView) views[6], (ImageView) views[7], (ImageView) views[8], (ProgressBar) views[9], (RelativeLayout) views[10], (RecyclerView) views[11], (TextView) views[12]);
  }

  public ConstraintLayout getBtnDeleteAll() {
    return headerLayout;
  }

  public ConstraintLayout getBtnGotIt() {
    return toolbarLayout;
  }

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

  public TextView getTvSelectedItemsCount() {
    return titleText;
  }
}
