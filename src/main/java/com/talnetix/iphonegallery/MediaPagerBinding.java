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

}
