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
   * Two ImageView, two ConstraintLayout and two RelativeLayout parameters sit in pairs. A swapped
   * pair still compiles, so keep this order when calling.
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

}
