/*
 * Builds typed references to the views of the fragment_photos layout. inflate creates the view
 * tree with no parent and passes it to bind. bind looks up each required child by its id and
 * passes the found views to the constructor, which stores them in final fields. If a child is
 * missing, the lookups stop at that id and a NullPointerException naming it is thrown, so no
 * binding is built. Callers then use the fields directly and reach the top view through getRoot.
 */
package com.talnetix.iphonegallery.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.talnetix.iphonegallery.R;

/**
 * Views of the photos tab (fragment_photos): the main and selection toolbars, the photo grid with
 * its loading placeholders, the empty state, the bottom selection actions and the copy or move
 * panel with its album list.
 */
public final class FragmentPhotosBinding implements ViewBinding {
  /**
   * Top view of the layout. bind obtains it by casting the inflated root, so the layout's
   * outermost element must be a ConstraintLayout.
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

  @NonNull
  public final RecyclerView rvPhotoItems;

  @NonNull
  public final ShimmerFrameLayout shimmerGridViewContainer;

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

  public FragmentPhotosBinding(@NonNull ConstraintLayout root, @NonNull CardView bottomLayout,
      @NonNull ConstraintLayout btnActionView, @NonNull ConstraintLayout clViewActions,
      @NonNull ImageView ivBackDialog, @NonNull ImageView ivBackSelectedMode,
      @NonNull ImageView ivCamera, @NonNull ImageView ivMore, @NonNull ImageView ivScrollTop,
      @NonNull ImageView ivScrollTopInner, @NonNull ImageView ivSearch,
      @NonNull ImageView ivSelectAll, @NonNull ImageView ivWhatsAppStatus,
      @NonNull LinearLayout linearLayoutDelete, @NonNull LinearLayout linearLayoutEdit,
      @NonNull LinearLayout linearLayoutLock, @NonNull LinearLayout linearLayoutMore,
      @NonNull LinearLayout linearLayoutShare, @NonNull RelativeLayout rlNoData,
      @NonNull RecyclerView rvAlbums, @NonNull RecyclerView rvPhotoItems,
      @NonNull ShimmerFrameLayout shimmerGridViewContainer,
      @NonNull ShimmerFrameLayout shimmerListViewContainer, @NonNull ConstraintLayout toolBarMain,
      @NonNull ConstraintLayout toolbarSelectedMode, @NonNull TextView tvActionName,
      @NonNull TextView tvActionTitle, @NonNull TextView tvSelectedItems,
      @NonNull TextView tvTotalItem) {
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
    this.rvPhotoItems = rvPhotoItems;
    this.shimmerGridViewContainer = shimmerGridViewContainer;
    this.shimmerListViewContainer = shimmerListViewContainer;
    this.toolBarMain = toolBarMain;
    this.toolbarSelectedMode = toolbarSelectedMode;
    this.tvActionName = tvActionName;
    this.tvActionTitle = tvActionTitle;
    this.tvSelectedItems = tvSelectedItems;
    this.tvTotalItem = tvTotalItem;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Always returns the same object that bind received as rootView.
    return root;
  }

  /**
   * Inflates fragment_photos without a parent; the fragment returns the root from onCreateView.
   */
  @NonNull
  public static FragmentPhotosBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the view is not added to any container, and
    // layout_* attributes on the XML root are not resolved here; whoever displays the returned
    // root attaches it.
    View root = inflater.inflate(R.layout.fragment_photos, null, false);
    // Can throw NullPointerException when the inflated layout lacks one of the required ids.
    return bind(root);
  }

  /**
   * Private, so inflate is the only way to get a binding, and rootView is always a freshly
   * inflated fragment_photos tree.
   */
  @NonNull
  private static FragmentPhotosBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed. The code after the block turns that id into a name.
    int id;
    // Every break jumps to just past this block. The only normal exit from the block is the
    // return, so reaching the code after it means a lookup failed.
    missingId: {
      id = R.id.bottomLayout;
      // findChildViewById returns null when no view below rootView has the id. The view type is
      // inferred from the assigned variable, so a view of another class at this id fails with
      // ClassCastException instead of returning null.
      CardView bottomLayout = ViewBindings.findChildViewById(rootView, id);
      // The first missing id ends all lookups and later ids are never searched. For example, if
      // both ivCamera and rvAlbums were absent, the error would name only ivCamera, because it
      // comes first in this order.
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btnActionView;
      ConstraintLayout btnActionView = ViewBindings.findChildViewById(rootView, id);
      if (btnActionView == null) {
        break missingId;
      }

      id = R.id.clViewActions;
      ConstraintLayout clViewActions = ViewBindings.findChildViewById(rootView, id);
      if (clViewActions == null) {
        break missingId;
      }

      id = R.id.ivBackDialog;
      ImageView ivBackDialog = ViewBindings.findChildViewById(rootView, id);
      if (ivBackDialog == null) {
        break missingId;
      }

      id = R.id.ivBackSelectedMode;
      ImageView ivBackSelectedMode = ViewBindings.findChildViewById(rootView, id);
      if (ivBackSelectedMode == null) {
        break missingId;
      }

      id = R.id.ivCamera;
      ImageView ivCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.ivScrollTop;
      ImageView ivScrollTop = ViewBindings.findChildViewById(rootView, id);
      if (ivScrollTop == null) {
        break missingId;
      }

      id = R.id.ivScrollTopInner;
      ImageView ivScrollTopInner = ViewBindings.findChildViewById(rootView, id);
      if (ivScrollTopInner == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ivSelectAll;
      ImageView ivSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectAll == null) {
        break missingId;
      }

      id = R.id.ivWhatsAppStatus;
      ImageView ivWhatsAppStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivWhatsAppStatus == null) {
        break missingId;
      }

      id = R.id.linearLayoutDelete;
      LinearLayout linearLayoutDelete = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutDelete == null) {
        break missingId;
      }

      id = R.id.linearLayoutEdit;
      LinearLayout linearLayoutEdit = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutEdit == null) {
        break missingId;
      }

      id = R.id.linearLayoutLock;
      LinearLayout linearLayoutLock = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutLock == null) {
        break missingId;
      }

      id = R.id.linearLayoutMore;
      LinearLayout linearLayoutMore = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutMore == null) {
        break missingId;
      }

      id = R.id.linearLayoutShare;
      LinearLayout linearLayoutShare = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutShare == null) {
        break missingId;
      }

      id = R.id.rlNoData;
      RelativeLayout rlNoData = ViewBindings.findChildViewById(rootView, id);
      if (rlNoData == null) {
        break missingId;
      }

      // The two RecyclerViews are only looked up here. No adapter or layout manager is set on
      // them, so they show nothing until the caller configures them.
      id = R.id.rvAlbums;
      RecyclerView rvAlbums = ViewBindings.findChildViewById(rootView, id);
      if (rvAlbums == null) {
        break missingId;
      }

      id = R.id.rvPhotoItems;
      RecyclerView rvPhotoItems = ViewBindings.findChildViewById(rootView, id);
      if (rvPhotoItems == null) {
        break missingId;
      }

      // ShimmerFrameLayout comes from the shimmer library and is found the same way as the
      // platform views. Its animation is not started here.
      id = R.id.shimmerGridViewContainer;
      ShimmerFrameLayout shimmerGridViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerGridViewContainer == null) {
        break missingId;
      }

      id = R.id.shimmerListViewContainer;
      ShimmerFrameLayout shimmerListViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerListViewContainer == null) {
        break missingId;
      }

      id = R.id.toolBarMain;
      ConstraintLayout toolBarMain = ViewBindings.findChildViewById(rootView, id);
      if (toolBarMain == null) {
        break missingId;
      }

      id = R.id.toolbarSelectedMode;
      ConstraintLayout toolbarSelectedMode = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSelectedMode == null) {
        break missingId;
      }

      id = R.id.tvActionName;
      TextView tvActionName = ViewBindings.findChildViewById(rootView, id);
      if (tvActionName == null) {
        break missingId;
      }

      id = R.id.tvActionTitle;
      TextView tvActionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvActionTitle == null) {
        break missingId;
      }

      id = R.id.tvSelectedItems;
      TextView tvSelectedItems = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedItems == null) {
        break missingId;
      }

      id = R.id.tvTotalItem;
      TextView tvTotalItem = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalItem == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type throws
      // ClassCastException here, after every child was found. Arguments must follow the
      // constructor's parameter order. Swapping two of the same type, such as ivScrollTop and
      // ivScrollTopInner, would still compile but would bind the wrong views.
      return new FragmentPhotosBinding((ConstraintLayout) rootView, bottomLayout, btnActionView,
          clViewActions, ivBackDialog, ivBackSelectedMode, ivCamera, ivMore, ivScrollTop,
          ivScrollTopInner, ivSearch, ivSelectAll, ivWhatsAppStatus, linearLayoutDelete,
          linearLayoutEdit, linearLayoutLock, linearLayoutMore, linearLayoutShare, rlNoData,
          rvAlbums, rvPhotoItems, shimmerGridViewContainer, shimmerListViewContainer, toolBarMain,
          toolbarSelectedMode, tvActionName, tvActionTitle, tvSelectedItems, tvTotalItem);
    }
    // Reached only through a break, so id is the id of the failed lookup. getResourceName turns
    // the int into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing here catches this exception, so it reaches the caller of inflate and no partial
    // binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
