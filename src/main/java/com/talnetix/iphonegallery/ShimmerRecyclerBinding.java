/*
 * Holds nine views of a ConstraintLayout-rooted layout as final fields set once by the
 * constructor, and adds one getter per non-root field that returns that field under the layout's
 * id name.
 */
package com.talnetix.iphonegallery;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class ShimmerRecyclerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RelativeLayout topRelative;

  @NonNull
  public final RelativeLayout bottomRelative;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * getShimmerGridViewContainer returns this view and getShimmerLayout returns shimmerBottom, so
   * choose the getter by that mapping rather than by the word shimmer.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerTop;

  @NonNull
  public final ShimmerFrameLayout shimmerBottom;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Every argument is stored unchecked, so getters and fields return exactly what was passed, null
   * included.
   */
  public ShimmerRecyclerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull LinearLayout linearLayout, @NonNull RelativeLayout topRelative,
      @NonNull RelativeLayout bottomRelative, @NonNull RecyclerView recyclerView,
      @NonNull ShimmerFrameLayout shimmerTop, @NonNull ShimmerFrameLayout shimmerBottom,
      @NonNull FrameLayout frameLayout) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.linearLayout = linearLayout;
    this.topRelative = topRelative;
    this.bottomRelative = bottomRelative;
    this.recyclerView = recyclerView;
    this.shimmerTop = shimmerTop;
    this.shimmerBottom = shimmerBottom;
    this.frameLayout = frameLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Each getter from here on is a plain alias: it returns the field object itself, with no cast,
   * lookup or copy.
   */
  public ImageView getIvBack() {
    return imageView;
  }

  public LinearLayout getLlAdsText() {
    return linearLayout;
  }

  public RelativeLayout getRlNoData() {
    return topRelative;
  }

  public RelativeLayout getRlSmallNativeAdView() {
    return bottomRelative;
  }

  public RecyclerView getRvFavorites() {
    return recyclerView;
  }

  public ShimmerFrameLayout getShimmerGridViewContainer() {
    return shimmerTop;
  }

  public ShimmerFrameLayout getShimmerLayout() {
    return shimmerBottom;
  }

  /**
   * Returns frameLayout, the FrameLayout passed last to the constructor.
   */
  public FrameLayout getSmallNativeFrame() {
    return frameLayout;
  }
}
