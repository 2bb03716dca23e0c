/*
 * Stores the views of a screen made of a footer image and layout, a RecyclerView list, two shimmer
 * views and a native ad frame, rooted at a ConstraintLayout. The constructor only keeps the
 * references it is given, and the getters return the same fields under different names, so most
 * views can be reached two ways.
 */
package com.talnetix.iphonegallery;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class HomeListBinding implements ViewBinding {
   public final LinearLayout containerLayout;
   public final ImageView footer;
   public final RelativeLayout footerLayout;
   public final RecyclerView listView;
   public final FrameLayout nativeAdContainer;
   public final ShimmerFrameLayout nativeAdShimmer;
   public final RelativeLayout rootLayout;
   public final ConstraintLayout rootView;
   public final ShimmerFrameLayout shimmerView;

   public HomeListBinding(ConstraintLayout rootView, ImageView footer, LinearLayout containerLayout, RelativeLayout footerLayout, RelativeLayout rootLayout, RecyclerView listView, ShimmerFrameLayout shimmerView, ShimmerFrameLayout nativeAdShimmer, FrameLayout nativeAdContainer) {
      this.rootView = rootView;
      this.footer = footer;
      this.containerLayout = containerLayout;
      this.footerLayout = footerLayout;
      this.rootLayout = rootLayout;
      this.listView = listView;
      this.shimmerView = shimmerView;
      this.nativeAdShimmer = nativeAdShimmer;
      this.nativeAdContainer = nativeAdContainer;
   }

   public View getRoot() {
      return this.rootView;
   }

  /**
   * Getter names do not match the fields: getImage returns footer, getLlAdsText containerLayout,
   * getRlNoData footerLayout and getRlSmallNativeAdView rootLayout.
   */
  public ImageView getImage() {
    return footer;
  }

  public LinearLayout getLlAdsText() {
    return containerLayout;
  }

  public RelativeLayout getRlNoData() {
    return footerLayout;
  }

  public RelativeLayout getRlSmallNativeAdView() {
    return rootLayout;
  }

  /**
   * Both RecyclerView getters return listView, so they refer to one and the same view.
   */
  public RecyclerView getRecyclerView() {
    return listView;
  }

  public RecyclerView getRvWhatsAppSavedStatuses() {
    return listView;
  }

  /**
   * getShimmerLayout returns shimmerView, getShimmerLayoutMain returns nativeAdShimmer and
   * getSmallNativeFrame returns nativeAdContainer.
   */
  public ShimmerFrameLayout getShimmerLayout() {
    return shimmerView;
  }

  public ShimmerFrameLayout getShimmerLayoutMain() {
    return nativeAdShimmer;
  }

  public FrameLayout getSmallNativeFrame() {
    return nativeAdContainer;
  }
}
