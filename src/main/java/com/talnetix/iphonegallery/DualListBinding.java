/*
 * Binds the secure folder screen's views into final fields. inflate builds the layout, looks up
 * each required child by id in a fixed order, and then either returns a fully filled binding or
 * throws an exception naming the first id it could not find. The constructor only stores what it
 * is given, so code that builds the binding by hand must supply every view itself. Two extra
 * getters reach hide-bar views that are not kept in fields; they search the tree each time they
 * are called.
 */
package com.talnetix.iphonegallery;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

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

  /**
   * Inflates the secure folder screen (activity_secure_folder) without a parent. Top is the album
   * grid's half and bottom the hidden-media panel's: headerLayout clToolbar, footerLayout
   * clViewActions (the panel), topImage ivBack, bottomImage ivBackDialog, centerImage
   * ivScrollTopInner, topProgress progressBar, bottomProgress progressBarInner, topLayout
   * rlNoData, bottomLayout rlNoDataInner, topList rvHiddenMedia, bottomList rvAlbums, topTitle
   * tvTitle, bottomTitle tvAction.
   */
  @NonNull
  public static DualListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the inflater returns the layout's own root view
    // detached, so the caller must attach getRoot itself.
    View rootView = inflater.inflate(R.layout.activity_secure_folder, null, false);
    // Holds the id most recently tried; after a break it still names the view that was missing,
    // which the message below reports.
    int id;
    // Any null lookup breaks out of this block and skips the constructor call. Lookups run in the
    // order listed, so if ivBack and tvAction were both absent, the error would name ivBack.
    missingId: {
      id = R.id.clToolbar;
      ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) break missingId;
      id = R.id.clViewActions;
      ConstraintLayout clViewActions = ViewBindings.findChildViewById(rootView, id);
      if (clViewActions == null) break missingId;
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) break missingId;
      id = R.id.ivBackDialog;
      ImageView ivBackDialog = ViewBindings.findChildViewById(rootView, id);
      if (ivBackDialog == null) break missingId;
      id = R.id.ivScrollTopInner;
      ImageView ivScrollTopInner = ViewBindings.findChildViewById(rootView, id);
      if (ivScrollTopInner == null) break missingId;
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) break missingId;
      id = R.id.progressBarInner;
      ProgressBar progressBarInner = ViewBindings.findChildViewById(rootView, id);
      if (progressBarInner == null) break missingId;
      id = R.id.rlNoData;
      RelativeLayout rlNoData = ViewBindings.findChildViewById(rootView, id);
      if (rlNoData == null) break missingId;
      id = R.id.rlNoDataInner;
      RelativeLayout rlNoDataInner = ViewBindings.findChildViewById(rootView, id);
      if (rlNoDataInner == null) break missingId;
      id = R.id.rvHiddenMedia;
      RecyclerView rvHiddenMedia = ViewBindings.findChildViewById(rootView, id);
      if (rvHiddenMedia == null) break missingId;
      id = R.id.rvAlbums;
      RecyclerView rvAlbums = ViewBindings.findChildViewById(rootView, id);
      if (rvAlbums == null) break missingId;
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) break missingId;
      id = R.id.tvAction;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) break missingId;
      // The cast assumes the layout's root element is a ConstraintLayout; another root type would
      // throw ClassCastException here rather than the missing-view error.
      return new DualListBinding((ConstraintLayout) rootView, clToolbar, clViewActions, ivBack,
          ivBackDialog, ivScrollTopInner, progressBar, progressBarInner, rlNoData, rlNoDataInner,
          rvHiddenMedia, rvAlbums, tvTitle, tvAction);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the exception text
    // identifies the view.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }

  /**
   * The hide bar's selected-count text (tvSelectedCount), looked up when read.
   */
  @NonNull
  public TextView getTvSelectedCount() {
    // Unlike the fields, this searches root's tree on every call and is not checked at inflate
    // time, so the result is null if no descendant carries that id.
    return root.findViewById(R.id.tvSelectedCount);
  }

  /**
   * The hide bar's action button (btnActionView), looked up when read.
   */
  @NonNull
  public ConstraintLayout getBtnActionView() {
    // Uses the same per-call lookup as getTvSelectedCount; if the found view is not a
    // ConstraintLayout, the implicit cast fails with ClassCastException.
    return root.findViewById(R.id.btnActionView);
  }
}
