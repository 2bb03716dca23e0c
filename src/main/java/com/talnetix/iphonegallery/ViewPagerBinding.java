/*
 * Binds the secure folder viewer. inflate builds the layout, finds each required view by id in a
 * fixed order, and wraps the bottom and top bars in their own binding types as soon as each is
 * found. It then returns the filled binding or throws an exception naming the first missing id.
 * The constructor just stores its arguments, so hand-built instances must supply every view and
 * both nested bindings. Two fields are bindings rather than views, so their children are reached
 * through toolbar and tabs.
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
import androidx.viewpager2.widget.ViewPager2;

/**
 * Pager screen with a RecyclerView, a nested BottomBarBinding and a nested top bar. Fields are
 * final once built.
 */
public final class ViewPagerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final BottomBarBinding toolbar;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ImageView topImage;

  @NonNull
  public final ImageView bottomImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout leftLayout;

  @NonNull
  public final RelativeLayout rightLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintItemBinding tabs;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Arguments bind by position. The pairs contentLayout and bottomLayout, topImage and
   * bottomImage, and leftLayout and rightLayout each share a type, so swapping one compiles and
   * binds the wrong view.
   */
  public ViewPagerBinding(@NonNull RelativeLayout root, @NonNull BottomBarBinding toolbar,
      @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout bottomLayout,
      @NonNull ImageView topImage, @NonNull ImageView bottomImage,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout leftLayout,
      @NonNull RelativeLayout rightLayout, @NonNull RecyclerView recyclerView,
      @NonNull ConstraintItemBinding tabs, @NonNull TextView titleText, @NonNull ViewPager2 viewPager) {
    this.root = root;
    this.toolbar = toolbar;
    this.contentLayout = contentLayout;
    this.bottomLayout = bottomLayout;
    this.topImage = topImage;
    this.bottomImage = bottomImage;
    this.progressBar = progressBar;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.recyclerView = recyclerView;
    this.tabs = tabs;
    this.titleText = titleText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /**
   * Inflates the secure folder viewer (activity_secure_folder_detail) without a parent: toolbar
   * binds bottomView, tabs binds topView, contentLayout is btnActionView, bottomLayout
   * clViewActions (the album panel), topImage ivBackDialog, bottomImage ivScrollTopInner,
   * leftLayout rlTopView, rightLayout rlVBottomView, recyclerView rvAlbums, titleText tvActionName
   * and viewPager vpMedia.
   */
  @NonNull
  public static ViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the inflater returns the layout root detached,
    // which the caller must attach itself, for example through getRoot.
    View rootView = inflater.inflate(R.layout.activity_secure_folder_detail, null, false);
    // Keeps the last id tried, so that after a break the failure message names the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.bottomView;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) break missingId;
      // The nested binding is built right after bottomView is found, before later lookups; if a
      // later view is missing, this object is discarded with the rest.
      BottomBarBinding toolbar = BottomBarBinding.bind(bottomView);
      id = R.id.btnActionView;
      ConstraintLayout btnActionView = ViewBindings.findChildViewById(rootView, id);
      if (btnActionView == null) break missingId;
      id = R.id.clViewActions;
      ConstraintLayout clViewActions = ViewBindings.findChildViewById(rootView, id);
      if (clViewActions == null) break missingId;
      id = R.id.ivBackDialog;
      ImageView ivBackDialog = ViewBindings.findChildViewById(rootView, id);
      if (ivBackDialog == null) break missingId;
      id = R.id.ivScrollTopInner;
      ImageView ivScrollTopInner = ViewBindings.findChildViewById(rootView, id);
      if (ivScrollTopInner == null) break missingId;
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) break missingId;
      id = R.id.rlTopView;
      RelativeLayout rlTopView = ViewBindings.findChildViewById(rootView, id);
      if (rlTopView == null) break missingId;
      id = R.id.rlVBottomView;
      RelativeLayout rlVBottomView = ViewBindings.findChildViewById(rootView, id);
      if (rlVBottomView == null) break missingId;
      id = R.id.rvAlbums;
      RecyclerView rvAlbums = ViewBindings.findChildViewById(rootView, id);
      if (rvAlbums == null) break missingId;
      id = R.id.topView;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) break missingId;
      // Same for the top bar: topView is wrapped only once it is found, and the wrapper is dropped
      // if tvActionName or vpMedia is then missing.
      ConstraintItemBinding tabs = ConstraintItemBinding.bind(topView);
      id = R.id.tvActionName;
      TextView tvActionName = ViewBindings.findChildViewById(rootView, id);
      if (tvActionName == null) break missingId;
      id = R.id.vpMedia;
      ViewPager2 vpMedia = ViewBindings.findChildViewById(rootView, id);
      if (vpMedia == null) break missingId;
      // The cast assumes the layout's root element is a RelativeLayout; another root type throws
      // ClassCastException instead of the missing-view error.
      return new ViewPagerBinding((RelativeLayout) rootView, toolbar, btnActionView,
          clViewActions, ivBackDialog, ivScrollTopInner, progressBar, rlTopView, rlVBottomView,
          rvAlbums, tabs, tvActionName, vpMedia);
    }
    // getResourceName gives the id's package:type/entry form, and the NullPointerException carries
    // it so the failure points to a concrete view.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
