/*
 * Holds the views of the videos tab together with a kind value, all passed in already resolved.
 * There is no inflate or lookup method here, so whoever constructs it must find every view and
 * pass them in the documented order. The fields are final, and getRoot hands back the same root
 * the caller supplied.
 */
package com.talnetix.iphonegallery;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Views of the videos tab (fragment_videos): the main and selection toolbars, the video grid with
 * its loading placeholders, the bottom selection actions and the copy or move panel.
 */
public final class FragmentBinding implements ViewBinding {
  /**
   * Which screen built the binding; VideoFragment passes 1.
   */
  public final int kind;

  /**
   * The view getRoot returns. Its declared type is ConstraintLayout, so the caller must cast the
   * inflated top view before passing it.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final CardView bottomLayout;

  @NonNull
  public final ConstraintLayout btnActionView;

  @NonNull
  public final ConstraintLayout clViewActions;

  @NonNull
  public final ImageView ivBackDialog;

  @NonNull
  public final ImageView ivBackSelectedMode;

  @NonNull
  public final ImageView ivCamera;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivScrollTop;

  @NonNull
  public final ImageView ivScrollTopInner;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivSelectAll;

  @NonNull
  public final ImageView ivWhatsAppStatus;

  @NonNull
  public final LinearLayout linearLayoutDelete;

  @NonNull
  public final LinearLayout linearLayoutEdit;

  @NonNull
  public final LinearLayout linearLayoutLock;

  @NonNull
  public final LinearLayout linearLayoutMore;

  @NonNull
  public final LinearLayout linearLayoutShare;

  @NonNull
  public final RelativeLayout rlNoData;

  @NonNull
  public final RecyclerView rvAlbums;

  /**
   * The second RecyclerView beside rvAlbums; the two share a type, so only parameter position
   * tells them apart in the constructor.
   */
  @NonNull
  public final RecyclerView rvVideoItems;

  /**
   * The shimmer_grid_view_container placeholder.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerGridViewContainer;

  /**
   * The shimmer_list_view_container placeholder.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerListViewContainer;

  @NonNull
  public final ConstraintLayout toolBarMain;

  @NonNull
  public final ConstraintLayout toolbarSelectedMode;

  @NonNull
  public final TextView tvActionName;

  @NonNull
  public final TextView tvActionTitle;

  @NonNull
  public final TextView tvSelectedItems;

  @NonNull
  public final TextView tvTotalItem;

  /**
   * Views follow their ids in alphabetical order, as VideoFragment passes them.
   */
  public FragmentBinding(@NonNull ConstraintLayout root, @NonNull CardView bottomLayout,
      @NonNull ConstraintLayout btnActionView, @NonNull ConstraintLayout clViewActions,
      @NonNull ImageView ivBackDialog, @NonNull ImageView ivBackSelectedMode,
      @NonNull ImageView ivCamera, @NonNull ImageView ivMore, @NonNull ImageView ivScrollTop,
      @NonNull ImageView ivScrollTopInner, @NonNull ImageView ivSearch,
      @NonNull ImageView ivSelectAll, @NonNull ImageView ivWhatsAppStatus,
      @NonNull LinearLayout linearLayoutDelete, @NonNull LinearLayout linearLayoutEdit,
      @NonNull LinearLayout linearLayoutLock, @NonNull LinearLayout linearLayoutMore,
      @NonNull LinearLayout linearLayoutShare, @NonNull RelativeLayout rlNoData,
      @NonNull RecyclerView rvAlbums, @NonNull RecyclerView rvVideoItems,
      @NonNull ShimmerFrameLayout shimmerGridViewContainer,
      @NonNull ShimmerFrameLayout shimmerListViewContainer, @NonNull ConstraintLayout toolBarMain,
      @NonNull ConstraintLayout toolbarSelectedMode, @NonNull TextView tvActionName,
      @NonNull TextView tvActionTitle, @NonNull TextView tvSelectedItems,
      @NonNull TextView tvTotalItem, int kind) {
    // Plain field assignments with no checks. Because every field is final, each is set exactly
    // once here, so the order of these statements has no effect.
    this.root = root;
    this.bottomLayout = bottomLayout;
    this.btnActionView = btnActionView;
    this.clViewActions = clViewActions;
    this.ivBackDialog = ivBackDialog;
    this.ivBackSelectedMode = ivBackSelectedMode;
    this.ivCamera = ivCamera;
    this.ivMore = ivMore;
    this.ivScrollTop = ivScrollTop;
    this.ivScrollTopInner = ivScrollTopInner;
    this.ivSearch = ivSearch;
    this.ivSelectAll = ivSelectAll;
    this.ivWhatsAppStatus = ivWhatsAppStatus;
    this.linearLayoutDelete = linearLayoutDelete;
    this.linearLayoutEdit = linearLayoutEdit;
    this.linearLayoutLock = linearLayoutLock;
    this.linearLayoutMore = linearLayoutMore;
    this.linearLayoutShare = linearLayoutShare;
    this.rlNoData = rlNoData;
    this.rvAlbums = rvAlbums;
    this.rvVideoItems = rvVideoItems;
    this.shimmerGridViewContainer = shimmerGridViewContainer;
    this.shimmerListViewContainer = shimmerListViewContainer;
    this.toolBarMain = toolBarMain;
    this.toolbarSelectedMode = toolbarSelectedMode;
    // tvActionName and tvActionTitle are adjacent TextView parameters, so swapping them at the
    // call site compiles and exchanges the two labels without any error.
    this.tvActionName = tvActionName;
    this.tvActionTitle = tvActionTitle;
    this.tvSelectedItems = tvSelectedItems;
    this.tvTotalItem = tvTotalItem;
    // Stored only; no code in this class reads kind, so its meaning rests entirely on the caller.
    this.kind = kind;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
