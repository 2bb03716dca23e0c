/*
 * Gathers the typed view references of the swipe-viewer layout so screen code can use them
 * directly. The constructor copies each of its fifteen arguments into a final field, and getRoot
 * returns the RelativeLayout at the top. Two of the fields are whole nested bindings for the
 * included top and bottom bars. No lookup happens here, so a missing view has to be caught by the
 * caller.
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
import androidx.viewpager2.widget.ViewPager2;

/**
 * Views of the swipe viewer (activity_media_view_pager): the pager, the two included bars, the
 * slideshow timer and the copy or move panel with its album list.
 */
public final class ActivityMediaViewPagerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  /**
   * This is the binding of the included bottom bar, not a single view; the bar's own views are
   * reached through it. topView works the same way for the top bar.
   */
  @NonNull
  public final BottomBarBinding bottomView;

  @NonNull
  public final ConstraintLayout btnActionView;

  /**
   * btnActionView, clTimeView and clViewActions are three ConstraintLayouts in a row, so swapped
   * arguments would compile and wire the wrong panels.
   */
  @NonNull
  public final ConstraintLayout clTimeView;

  @NonNull
  public final ConstraintLayout clViewActions;

  @NonNull
  public final ImageView ivBackDialog;

  @NonNull
  public final ImageView ivCancelImage;

  @NonNull
  public final ImageView ivScrollTopInner;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvAlbums;

  @NonNull
  public final TopBarBinding topView;

  @NonNull
  public final TextView tvActionName;

  @NonNull
  public final TextView tvActionTitle;

  @NonNull
  public final TextView tvTimeCount;

  /**
   * The pager that shows the media pages. Its field comes last because its id sorts last.
   */
  @NonNull
  public final ViewPager2 vpMedia;

  /**
   * Views follow their ids in alphabetical order, as MediaViewPagerTask passes them. rlBottomView,
   * rlTopView and topViewCon must exist but are not passed.
   */
  public ActivityMediaViewPagerBinding(@NonNull RelativeLayout root,
      @NonNull BottomBarBinding bottomView, @NonNull ConstraintLayout btnActionView,
      @NonNull ConstraintLayout clTimeView, @NonNull ConstraintLayout clViewActions,
      @NonNull ImageView ivBackDialog, @NonNull ImageView ivCancelImage,
      @NonNull ImageView ivScrollTopInner, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvAlbums, @NonNull TopBarBinding topView,
      @NonNull TextView tvActionName, @NonNull TextView tvActionTitle,
      @NonNull TextView tvTimeCount, @NonNull ViewPager2 vpMedia) {
    // Plain assignments with no null checks. A null passed despite @NonNull is kept and fails only
    // when first used.
    this.root = root;
    this.bottomView = bottomView;
    this.btnActionView = btnActionView;
    this.clTimeView = clTimeView;
    this.clViewActions = clViewActions;
    this.ivBackDialog = ivBackDialog;
    this.ivCancelImage = ivCancelImage;
    this.ivScrollTopInner = ivScrollTopInner;
    this.progressBar = progressBar;
    this.rvAlbums = rvAlbums;
    this.topView = topView;
    this.tvActionName = tvActionName;
    this.tvActionTitle = tvActionTitle;
    this.tvTimeCount = tvTimeCount;
    this.vpMedia = vpMedia;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Always the same root object that was given to the constructor.
    return root;
  }
}
