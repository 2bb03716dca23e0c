/*
 * Gathers references to the views of one album-contents layout so screen code can use them
 * directly, without looking them up again. Every view arrives already found. The constructor only
 * copies each argument into the final field of the same name, and getRoot hands back the top
 * ConstraintLayout. Nothing here inflates the layout or searches the view tree, so a missing view
 * has to be caught by whoever builds the binding, before the constructor runs.
 */
package com.talnetix.iphonegallery;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Views of an album's contents screen (activity_album_media_item): the main and selection toolbars,
 * the media grid, the bottom selection actions, the copy or move panel and the banner ad.
 */
public final class ActivityAlbumMediaItemBinding implements ViewBinding {
  /**
   * The layout's top view. getRoot returns this same object, typed only as View.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * All fields are public and final: they are assigned once in the constructor, so a binding keeps
   * pointing at the same views for as long as it lives.
   */
  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ConstraintLayout btnActionView;

  @NonNull
  public final ConstraintLayout clViewActions;

  @NonNull
  public final ImageView ivBackDialog;

  /**
   * ivBackSelectedMode and ivBackSelectedMode3 are both ImageViews, so passing them in swapped
   * order still compiles and quietly wires each field to the other view.
   */
  @NonNull
  public final ImageView ivBackSelectedMode;

  @NonNull
  public final ImageView ivBackSelectedMode3;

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
  public final RelativeLayout rlBanner;

  @NonNull
  public final RelativeLayout rlNoData;

  /**
   * rvAlbums and rvMediaItems share a type, so a swapped argument compiles, and code using one
   * list would then act on the other.
   */
  @NonNull
  public final RecyclerView rvAlbums;

  @NonNull
  public final RecyclerView rvMediaItems;

  /**
   * shimmerGridViewContainer, shimmerLayout and shimmerListViewContainer are three consecutive
   * ShimmerFrameLayouts, so the compiler cannot catch them being reordered.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerGridViewContainer;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final ShimmerFrameLayout shimmerListViewContainer;

  @NonNull
  public final ConstraintLayout toolBarMain;

  @NonNull
  public final ConstraintLayout toolbarSelectedMode;

  /**
   * The six TextViews from tvActionName to tvTotalItem sit next to each other in the constructor,
   * so their order has to be checked by hand whenever an id is added or renamed.
   */
  @NonNull
  public final TextView tvActionName;

  @NonNull
  public final TextView tvActionTitle;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvBanner;

  @NonNull
  public final TextView tvSelectedItems;

  @NonNull
  public final TextView tvTotalItem;

  /**
   * Views follow their ids in alphabetical order, as AlbumMediaItemCallback passes them; same-typed
   * neighbours are told apart by position only.
   */
  public ActivityAlbumMediaItemBinding(@NonNull ConstraintLayout root,
      @NonNull LinearLayout bottomLayout, @NonNull ConstraintLayout btnActionView,
      @NonNull ConstraintLayout clViewActions, @NonNull ImageView ivBackDialog,
      @NonNull ImageView ivBackSelectedMode, @NonNull ImageView ivBackSelectedMode3,
      @NonNull ImageView ivCamera, @NonNull ImageView ivMore, @NonNull ImageView ivScrollTop,
      @NonNull ImageView ivScrollTopInner, @NonNull ImageView ivSearch,
      @NonNull ImageView ivSelectAll, @NonNull ImageView ivWhatsAppStatus,
      @NonNull LinearLayout linearLayoutDelete, @NonNull LinearLayout linearLayoutEdit,
      @NonNull LinearLayout linearLayoutLock, @NonNull LinearLayout linearLayoutMore,
      @NonNull LinearLayout linearLayoutShare, @NonNull RelativeLayout rlBanner,
      @NonNull RelativeLayout rlNoData, @NonNull RecyclerView rvAlbums,
      @NonNull RecyclerView rvMediaItems, @NonNull ShimmerFrameLayout shimmerGridViewContainer,
      @NonNull ShimmerFrameLayout shimmerLayout,
      @NonNull ShimmerFrameLayout shimmerListViewContainer, @NonNull ConstraintLayout toolBarMain,
      @NonNull ConstraintLayout toolbarSelectedMode, @NonNull TextView tvActionName,
      @NonNull TextView tvActionTitle, @NonNull TextView tvAppName, @NonNull TextView tvBanner,
      @NonNull TextView tvSelectedItems, @NonNull TextView tvTotalItem) {
    // The assignments do no checking. The @NonNull marks are annotations only, so a null argument
    // is stored as it is and fails only when the field is first used.
    this.root = root;
    this.bottomLayout = bottomLayout;
    this.btnActionView = btnActionView;
    this.clViewActions = clViewActions;
    this.ivBackDialog = ivBackDialog;
    this.ivBackSelectedMode = ivBackSelectedMode;
    this.ivBackSelectedMode3 = ivBackSelectedMode3;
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
    this.rlBanner = rlBanner;
    this.rlNoData = rlNoData;
    this.rvAlbums = rvAlbums;
    this.rvMediaItems = rvMediaItems;
    this.shimmerGridViewContainer = shimmerGridViewContainer;
    this.shimmerLayout = shimmerLayout;
    this.shimmerListViewContainer = shimmerListViewContainer;
    this.toolBarMain = toolBarMain;
    this.toolbarSelectedMode = toolbarSelectedMode;
    this.tvActionName = tvActionName;
    this.tvActionTitle = tvActionTitle;
    this.tvAppName = tvAppName;
    this.tvBanner = tvBanner;
    this.tvSelectedItems = tvSelectedItems;
    this.tvTotalItem = tvTotalItem;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the stored root rather than a view found afresh, so repeated calls give the same
    // object.
    return root;
  }
}
