package com.talnetix.iphonegallery;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.jsibbold.zoomage.ZoomageView;

/**
 * Shared holder for the layouts made of a root and two views. What first and second hold depends
 * on {@code kind}, so read it before casting them.
 */
public final class ConstraintItemBinding implements ViewBinding {
  /**
   * 0 top bar of a detail or preview screen (back button, title), 1 media pager cell (play button,
   * zoomable picture), 7 feedback photo cell (photo, remove button), 8 feedback problem cell (the
   * root again, title), 15 PIN key (delete icon, digit).
   */
  public final int kind;

  @NonNull
  public final ViewGroup root;

  @NonNull
  public final View first;

  @NonNull
  public final View second;

  public ConstraintItemBinding(@NonNull ViewGroup root, @NonNull View first,
      @NonNull View second, int kind) {
    this.root = root;
    this.first = first;
    this.second = second;
    this.kind = kind;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /**
   * The back button of a top bar (kind 0).
   */
  @NonNull
  public ImageView getIvBack() {
    return (ImageView) first;
  }

  /**
   * The title of a top bar (kind 0).
   */
  @NonNull
  public TextView getTvTitle() {
    return (TextView) second;
  }

  /**
   * The play button of a pager cell (kind 1), shown for videos only.
   */
  @NonNull
  public ImageView getIvPlay() {
    return (ImageView) first;
  }

  /**
   * The zoomable picture of a pager cell (kind 1).
   */
  @NonNull
  public ZoomageView getIvThumbnail() {
    return (ZoomageView) second;
  }

  /**
   * Binds an included top bar (kind 0). ivBack and tvTitle are looked up under rootView, which
   * must itself be a ConstraintLayout.
   */
  @NonNull
  public static ConstraintItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ConstraintItemBinding((ConstraintLayout) rootView, ivBack, tvTitle, 0);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates a media pager cell (cell_media_pager_item, kind 1) under parent without attaching it.
   */
  @NonNull
  public static ConstraintItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.cell_media_pager_item, parent, false);
    int id;
    missingId: {
      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ivThumbnail;
      ZoomageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      return new ConstraintItemBinding((ConstraintLayout) rootView, ivPlay, ivThumbnail, 1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
