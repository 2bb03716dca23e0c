/*
 * Turns the fragment_albums layout into one object whose final fields hold its views. inflate
 * creates the layout with no parent and hands the root to bind, which looks up every required view
 * by id in a fixed sequence. If all are found, bind passes them to the constructor; the first one
 * missing stops the lookup and raises an exception naming its id. After construction nothing is
 * reassigned, so the fragment reads the same view instances for as long as it keeps the binding.
 */
package com.talnetix.iphonegallery;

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

/**
 * Views of the albums tab (fragment_albums): the main and selection toolbars, the album grid with
 * its loading placeholders, the empty state and the bottom selection actions.
 */
public final class FragmentAlbumsBinding implements ViewBinding {
  /**
   * The inflated layout's own top view. bind casts the root to ConstraintLayout, so if the
   * layout's top element became another type, inflation would fail with a ClassCastException
   * before any field is set.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final CardView bottomLayout;

  @NonNull
  public final ImageView ivBackSelectedMode;

  @NonNull
  public final ImageView ivCamera;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivScrollTop;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivSelectAll;

  @NonNull
  public final ImageView ivWhatsAppStatus;

  @NonNull
  public final LinearLayout linearLayoutDelete;

  @NonNull
  public final LinearLayout linearLayoutShare;

  @NonNull
  public final RelativeLayout rlNoData;

  @NonNull
  public final RecyclerView rvAlbumsMedia;

  /**
   * Both shimmer placeholders are required here, so the layout must declare both ids even if a
   * screen shows only one of them.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerGridViewContainer;

  @NonNull
  public final ShimmerFrameLayout shimmerListViewContainer;

  @NonNull
  public final ConstraintLayout toolBarMain;

  @NonNull
  public final ConstraintLayout toolbarSelectedMode;

  @NonNull
  public final TextView tvSelectedItems;

  @NonNull
  public final TextView tvTotalItem;

  public FragmentAlbumsBinding(@NonNull ConstraintLayout root, @NonNull CardView bottomLayout,
      @NonNull ImageView ivBackSelectedMode, @NonNull ImageView ivCamera,
      @NonNull ImageView ivMore, @NonNull ImageView ivScrollTop, @NonNull ImageView ivSearch,
      @NonNull ImageView ivSelectAll, @NonNull ImageView ivWhatsAppStatus,
      @NonNull LinearLayout linearLayoutDelete, @NonNull LinearLayout linearLayoutShare,
      @NonNull RelativeLayout rlNoData, @NonNull RecyclerView rvAlbumsMedia,
      @NonNull ShimmerFrameLayout shimmerGridViewContainer,
      @NonNull ShimmerFrameLayout shimmerListViewContainer, @NonNull ConstraintLayout toolBarMain,
      @NonNull ConstraintLayout toolbarSelectedMode, @NonNull TextView tvSelectedItems,
      @NonNull TextView tvTotalItem) {
    this.root = root;
    this.bottomLayout = bottomLayout;
    this.ivBackSelectedMode = ivBackSelectedMode;
    this.ivCamera = ivCamera;
    this.ivMore = ivMore;
    this.ivScrollTop = ivScrollTop;
    this.ivSearch = ivSearch;
    this.ivSelectAll = ivSelectAll;
    this.ivWhatsAppStatus = ivWhatsAppStatus;
    this.linearLayoutDelete = linearLayoutDelete;
    this.linearLayoutShare = linearLayoutShare;
    this.rlNoData = rlNoData;
    this.rvAlbumsMedia = rvAlbumsMedia;
    this.shimmerGridViewContainer = shimmerGridViewContainer;
    this.shimmerListViewContainer = shimmerListViewContainer;
    this.toolBarMain = toolBarMain;
    this.toolbarSelectedMode = toolbarSelectedMode;
    this.tvSelectedItems = tvSelectedItems;
    this.tvTotalItem = tvTotalItem;
  }

  /**
   * Returns the same ConstraintLayout that bind received from inflate, which is what ViewBinding
   * callers attach or return as the fragment's view.
   */
  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /**
   * Inflates fragment_albums without a parent; the fragment returns the root from onCreateView.
   */
  @NonNull
  public static FragmentAlbumsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, LayoutInflater creates no LayoutParams for the
    // root, so its layout_ attributes are ignored until the container that receives the view
    // supplies params.
    View root = inflater.inflate(R.layout.fragment_albums, null, false);
    return bind(root);
  }

  /**
   * Reached only through inflate; it relies on rootView being the top view of fragment_albums.
   */
  @NonNull
  private static FragmentAlbumsBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so when a lookup fails it still holds the id that was not found,
    // and the code after the block reports exactly that view.
    int id;
    // Labeled block used as an early exit: any null lookup breaks to the throw below. Reaching the
    // return at the end means all eighteen child views were found.
    missingId: {
      id = R.id.bottomLayout;
      // findChildViewById is generic, so the declared type here fixes the expected view class. A
      // view with the right id but another class fails at this assignment with a
      // ClassCastException, not with the missing-id message.
      CardView bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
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

      id = R.id.rvAlbumsMedia;
      RecyclerView rvAlbumsMedia = ViewBindings.findChildViewById(rootView, id);
      if (rvAlbumsMedia == null) {
        break missingId;
      }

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

      // Argument order must match the constructor exactly; rootView is cast because bind accepts
      // any View.
      return new FragmentAlbumsBinding((ConstraintLayout) rootView, bottomLayout,
          ivBackSelectedMode, ivCamera, ivMore, ivScrollTop, ivSearch, ivSelectAll,
          ivWhatsAppStatus, linearLayoutDelete, linearLayoutShare, rlNoData, rvAlbumsMedia,
          shimmerGridViewContainer, shimmerListViewContainer, toolBarMain, toolbarSelectedMode,
          tvSelectedItems, tvTotalItem);
    }
    // getResourceName returns the full package:type/entry form, so if rvAlbumsMedia were absent
    // the message would end in id/rvAlbumsMedia.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means inflate never returns a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
