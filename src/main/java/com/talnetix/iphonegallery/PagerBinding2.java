/*
 * Holds a RelativeLayout root, two nested bindings and a ViewPager2, all supplied to the
 * constructor; getRoot returns the root.
 */
package com.talnetix.iphonegallery;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

public final class PagerBinding2 implements ViewBinding {
   public final RelativeLayout rootView;
   public final RepostBarBinding shimmerBottomLikeRepost;
   public final ConstraintItemBinding shimmerScroll;
   public final ViewPager2 viewPager;

   public PagerBinding2(RelativeLayout rootView, RepostBarBinding shimmerBottomLikeRepost, ConstraintItemBinding shimmerScroll, ViewPager2 viewPager) {
      this.rootView = rootView;
      this.shimmerBottomLikeRepost = shimmerBottomLikeRepost;
      this.shimmerScroll = shimmerScroll;
      this.viewPager = viewPager;
   }

   public View getRoot() {
      return this.rootView;
   }

  /**
   * getFirstPanel returns the repost bar binding and getSecondPanel the constraint item binding,
   * both stored in fields named for shimmer.
   */
  public RepostBarBinding getFirstPanel() {
    return shimmerBottomLikeRepost;
  }

  public ConstraintItemBinding getSecondPanel() {
    return shimmerScroll;
  }
}
