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
 * Field set for a pager screen. All fields are final and public, and only the constructor assigns
 * them.
 */
public final class MediaPagerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  /**
   * Typed CellBinding rather than a View, so its child views are reached through this object.
   */
  @NonNull
  public final CellBinding toolbar;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView thumbImage;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Also a nested holder, typed ItemBinding rather than a View.
   */
  @NonNull
  public final ItemBinding emptyState;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final ViewPager2 viewPager;

  public MediaPagerBinding(@NonNull RelativeLayout root, @NonNull CellBinding toolbar,
      @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout bottomLayout,
      @NonNull ConstraintLayout topLayout, @NonNull ImageView coverImage,
      @NonNull ImageView thumbImage, @NonNull ImageView previewImage,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull ItemBinding emptyState, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull TextView infoText, @NonNull ViewPager2 viewPager) {
    this.root = root;
    this.toolbar = toolbar;
    this.contentLayout = contentLayout;
    this.bottomLayout = bottomLayout;
    this.topLayout = topLayout;
    this.coverImage = coverImage;
    this.thumbImage = thumbImage;
    this.previewImage = previewImage;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.emptyState = emptyState;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.infoText = infoText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /**
   * Inflates the swipe viewer (activity_media_view_pager) without a parent. The fields take its
   * views in the alphabetical order of their ids: toolbar the bottom bar (bottomView), the three
   * layouts btnActionView, clTimeView and clViewActions, the three images ivBackDialog,
   * ivCancelImage and ivScrollTopInner, recyclerView rvAlbums, emptyState the top bar (topView),
   * the three texts tvActionName, tvActionTitle and tvTimeCount, and viewPager vpMedia.
   */
  @NonNull
  public static MediaPagerBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.activity_media_view_pager, null, false);
    int id;
    missingId: {
      id = R.id.bottomView;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }
      CellBinding bottomBar = CellBinding.bindBottomBar(bottomView);

      id = R.id.btnActionView;
      ConstraintLayout btnActionView = ViewBindings.findChildViewById(rootView, id);
      if (btnActionView == null) {
        break missingId;
      }

      id = R.id.clTimeView;
      ConstraintLayout clTimeView = ViewBindings.findChildViewById(rootView, id);
      if (clTimeView == null) {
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

      id = R.id.ivCancelImage;
      ImageView ivCancelImage = ViewBindings.findChildViewById(rootView, id);
      if (ivCancelImage == null) {
        break missingId;
      }

      id = R.id.ivScrollTopInner;
      ImageView ivScrollTopInner = ViewBindings.findChildViewById(rootView, id);
      if (ivScrollTopInner == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvAlbums;
      RecyclerView rvAlbums = ViewBindings.findChildViewById(rootView, id);
      if (rvAlbums == null) {
        break missingId;
      }

      id = R.id.topView;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }
      ItemBinding topBar = ItemBinding.bindViewerTopBar(topView);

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

      id = R.id.tvTimeCount;
      TextView tvTimeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeCount == null) {
        break missingId;
      }

      id = R.id.vpMedia;
      ViewPager2 vpMedia = ViewBindings.findChildViewById(rootView, id);
      if (vpMedia == null) {
        break missingId;
      }

      return new MediaPagerBinding((RelativeLayout) rootView, bottomBar, btnActionView, clTimeView,
          clViewActions, ivBackDialog, ivCancelImage, ivScrollTopInner, progressBar, rvAlbums,
          topBar, tvActionName, tvActionTitle, tvTimeCount, vpMedia);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The top bar with the previous and next buttons and the page text (topView). */
  @NonNull
  public ItemBinding getItemBinding() {
    return emptyState;
  }

  /** The bottom bar with the favorite, delete, share, edit and more icons (bottomView). */
  @NonNull
  public CellBinding getBottomBinding() {
    return toolbar;
  }

  /** The layout root; the slideshow resets its system UI flags. */
  @NonNull
  public RelativeLayout getRootView() {
    return root;
  }

  /** The copy or move panel (clViewActions). */
  @NonNull
  public ConstraintLayout getClViewActions() {
    return topLayout;
  }

  /** The copy or move button (btnActionView). */
  @NonNull
  public ConstraintLayout getBtnActionView() {
    return contentLayout;
  }

  /** The slideshow timer panel (clTimeView). */
  @NonNull
  public ConstraintLayout getClTimeView() {
    return bottomLayout;
  }

  /** The slideshow interval text (tvTimeCount); a click edits the interval. */
  @NonNull
  public TextView getTvTimeCount() {
    return infoText;
  }

  /** The same interval text as {@link #getTvTimeCount()}. */
  @NonNull
  public TextView getSlideshowTime() {
    return infoText;
  }

  /** The button that stops the slideshow (ivCancelImage). */
  @NonNull
  public ImageView getForwardButton() {
    return thumbImage;
  }

  /** The button that scrolls the album list back to its start (ivScrollTopInner). */
  @NonNull
  public ImageView getBackButton() {
    return previewImage;
  }

  /** The button that closes the copy or move panel (ivBackDialog). */
  @NonNull
  public ImageView getIvBackDialog() {
    return coverImage;
  }

  /** The album list of the copy or move panel (rvAlbums). */
  @NonNull
  public RecyclerView getThumbnailList() {
    return recyclerView;
  }

  /** The copy or move button (btnActionView), enabled once a folder is picked. */
  @NonNull
  public ConstraintLayout getActionButton() {
    return contentLayout;
  }

  /** The copy or move panel's text (tvActionTitle) that turns white once a folder is picked. */
  @NonNull
  public TextView getPathTextView() {
    return subtitleText;
  }
}
