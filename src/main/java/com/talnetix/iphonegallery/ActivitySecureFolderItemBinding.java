/*
 * Inflates the secure-album item layout and gathers its views into one object for screen code.
 * inflate builds the view tree with no parent and passes it to bind. bind looks up each required
 * id in a fixed order and remembers the id it is checking. It then either builds the binding
 * through the constructor or throws, naming the first id it could not find. Some ids are looked up
 * only to prove they exist and are kept in no field. getRoot returns the top ConstraintLayout.
 */
package com.talnetix.iphonegallery;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Views of a secure album's item screen (activity_secure_folder_item): the main and selection
 * toolbars, the media grid, the copy or move panel, the empty state and the small native ad frame.
 */
public final class ActivitySecureFolderItemBinding implements ViewBinding {
  /**
   * bind casts the inflated root to ConstraintLayout, so the layout's top element must be one, or
   * ClassCastException is thrown before any binding exists.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout btnActionView;

  @NonNull
  public final ConstraintLayout clMainToolbar;

  @NonNull
  public final ConstraintLayout clSelectionToolbar;

  @NonNull
  public final ConstraintLayout clViewActions;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBackDialog;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivScrollTopInner;

  @NonNull
  public final ImageView ivUnlock;

  @NonNull
  public final LinearLayout llAdsText;

  /**
   * The only ProgressBar here, so no other argument can be confused with it by type.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlNoData;

  @NonNull
  public final RelativeLayout rlSmallNativeAdView;

  @NonNull
  public final RecyclerView rvAlbums;

  @NonNull
  public final RecyclerView rvMediaItems;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  /**
   * A FrameLayout that sits next to rlSmallNativeAdView, a RelativeLayout, so mixing up the two ad
   * views would fail to compile.
   */
  @NonNull
  public final FrameLayout smallNativeFrame;

  @NonNull
  public final TextView tvActionName;

  @NonNull
  public final TextView tvFolderName;

  @NonNull
  public final TextView tvSelectedItemsCount;

  /**
   * Views follow their ids in alphabetical order, as SecureFolderItemBinder passes them.
   */
  public ActivitySecureFolderItemBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout btnActionView, @NonNull ConstraintLayout clMainToolbar,
      @NonNull ConstraintLayout clSelectionToolbar, @NonNull ConstraintLayout clViewActions,
      @NonNull ImageView ivBack, @NonNull ImageView ivBackDialog, @NonNull ImageView ivClose,
      @NonNull ImageView ivScrollTopInner, @NonNull ImageView ivUnlock,
      @NonNull LinearLayout llAdsText, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout rlNoData, @NonNull RelativeLayout rlSmallNativeAdView,
      @NonNull RecyclerView rvAlbums, @NonNull RecyclerView rvMediaItems,
      @NonNull ShimmerFrameLayout shimmerLayout, @NonNull FrameLayout smallNativeFrame,
      @NonNull TextView tvActionName, @NonNull TextView tvFolderName,
      @NonNull TextView tvSelectedItemsCount) {
    // The constructor checks nothing; the checks happen in bind, which only calls it once every
    // required view has been found.
    this.root = root;
    this.btnActionView = btnActionView;
    this.clMainToolbar = clMainToolbar;
    this.clSelectionToolbar = clSelectionToolbar;
    this.clViewActions = clViewActions;
    this.ivBack = ivBack;
    this.ivBackDialog = ivBackDialog;
    this.ivClose = ivClose;
    this.ivScrollTopInner = ivScrollTopInner;
    this.ivUnlock = ivUnlock;
    this.llAdsText = llAdsText;
    this.progressBar = progressBar;
    this.rlNoData = rlNoData;
    this.rlSmallNativeAdView = rlSmallNativeAdView;
    this.rvAlbums = rvAlbums;
    this.rvMediaItems = rvMediaItems;
    this.shimmerLayout = shimmerLayout;
    this.smallNativeFrame = smallNativeFrame;
    this.tvActionName = tvActionName;
    this.tvFolderName = tvFolderName;
    this.tvSelectedItemsCount = tvSelectedItemsCount;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the view that bind cast and passed in, which is the tree inflate created.
    return root;
  }

  /**
   * Inflates activity_secure_folder_item without a parent. clToolbar, gif, topView, tvActionTitle
   * and tvNoData must be present but are not kept.
   */
  @NonNull
  public static ActivitySecureFolderItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Because there is no parent and nothing is attached, the root's XML layout_ attributes have
    // nothing to resolve against and are dropped; the caller places root itself.
    View root = inflater.inflate(R.layout.activity_secure_folder_item, null, false);
    // bind either returns a complete binding or throws, so inflate never returns null.
    return bind(root);
  }

  @NonNull
  private static ActivitySecureFolderItemBinding bind(@NonNull View rootView) {
    // Holds the id being checked at each step. When the block is left early, it names the view
    // that was missing for the error message.
    int id;
    // Every failed lookup breaks out of this labeled block to the throw. Only when all lookups
    // succeed does control reach the return inside it.
    missingId: {
      id = R.id.btnActionView;
      // findChildViewById searches the views below rootView. Its generic result is cast to the
      // declared type, so a view with this id but of another class throws ClassCastException
      // instead of reading as missing.
      ConstraintLayout btnActionView = ViewBindings.findChildViewById(rootView, id);
      if (btnActionView == null) {
        break missingId;
      }

      id = R.id.clMainToolbar;
      ConstraintLayout clMainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clMainToolbar == null) {
        break missingId;
      }

      id = R.id.clSelectionToolbar;
      ConstraintLayout clSelectionToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clSelectionToolbar == null) {
        break missingId;
      }

      // clToolbar is checked only for presence; it gets no field and is not passed to the
      // constructor.
      id = R.id.clToolbar;
      ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.clViewActions;
      ConstraintLayout clViewActions = ViewBindings.findChildViewById(rootView, id);
      if (clViewActions == null) {
        break missingId;
      }

      // gif is looked up only so that its absence fails bind; the ImageView found is then dropped.
      id = R.id.gif;
      ImageView gif = ViewBindings.findChildViewById(rootView, id);
      if (gif == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivBackDialog;
      ImageView ivBackDialog = ViewBindings.findChildViewById(rootView, id);
      if (ivBackDialog == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivScrollTopInner;
      ImageView ivScrollTopInner = ViewBindings.findChildViewById(rootView, id);
      if (ivScrollTopInner == null) {
        break missingId;
      }

      id = R.id.ivUnlock;
      ImageView ivUnlock = ViewBindings.findChildViewById(rootView, id);
      if (ivUnlock == null) {
        break missingId;
      }

      id = R.id.llAdsText;
      LinearLayout llAdsText = ViewBindings.findChildViewById(rootView, id);
      if (llAdsText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rlNoData;
      RelativeLayout rlNoData = ViewBindings.findChildViewById(rootView, id);
      if (rlNoData == null) {
        break missingId;
      }

      id = R.id.rlSmallNativeAdView;
      RelativeLayout rlSmallNativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (rlSmallNativeAdView == null) {
        break missingId;
      }

      id = R.id.rvAlbums;
      RecyclerView rvAlbums = ViewBindings.findChildViewById(rootView, id);
      if (rvAlbums == null) {
        break missingId;
      }

      id = R.id.rvMediaItems;
      RecyclerView rvMediaItems = ViewBindings.findChildViewById(rootView, id);
      if (rvMediaItems == null) {
        break missingId;
      }

      id = R.id.shimmerLayout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.smallNativeFrame;
      FrameLayout smallNativeFrame = ViewBindings.findChildViewById(rootView, id);
      if (smallNativeFrame == null) {
        break missingId;
      }

      // topView must exist as a ConstraintLayout, yet it is not kept, unlike the included topView
      // of the pager binding.
      id = R.id.topView;
      ConstraintLayout topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.tvActionName;
      TextView tvActionName = ViewBindings.findChildViewById(rootView, id);
      if (tvActionName == null) {
        break missingId;
      }

      // tvActionTitle is checked here but dropped; only tvActionName, tvFolderName and
      // tvSelectedItemsCount become fields among the TextViews.
      id = R.id.tvActionTitle;
      TextView tvActionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvActionTitle == null) {
        break missingId;
      }

      id = R.id.tvFolderName;
      TextView tvFolderName = ViewBindings.findChildViewById(rootView, id);
      if (tvFolderName == null) {
        break missingId;
      }

      // tvNoData is required but not kept. The empty state is reached only through rlNoData.
      id = R.id.tvNoData;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      id = R.id.tvSelectedItemsCount;
      TextView tvSelectedItemsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedItemsCount == null) {
        break missingId;
      }

      // The arguments must follow the constructor's order exactly; several neighbours share a
      // type, so a reordering would compile and mis-wire fields.
      return new ActivitySecureFolderItemBinding((ConstraintLayout) rootView, btnActionView,
          clMainToolbar, clSelectionToolbar, clViewActions, ivBack, ivBackDialog, ivClose,
          ivScrollTopInner, ivUnlock, llAdsText, progressBar, rlNoData, rlSmallNativeAdView,
          rvAlbums, rvMediaItems, shimmerLayout, smallNativeFrame, tvActionName, tvFolderName,
          tvSelectedItemsCount);
    }
    // Turns the last id tried into its resource name, in the form package:id/entry, so the message
    // shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout missing any required view fails at inflation with this exception, not later with a
    // null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
