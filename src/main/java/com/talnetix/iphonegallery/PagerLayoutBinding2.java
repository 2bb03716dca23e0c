package com.talnetix.iphonegallery;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Same shape as PagerBinding2 with different field names. getRoot returns pagerRelativeLayout.
 */
public final class PagerLayoutBinding2 implements ViewBinding {
   public final RelativeLayout pagerRelativeLayout;
   public final RepostBarBinding repostBar;
   public final ConstraintItemBinding shimmerFrameLayout;
   public final ViewPager2 viewPager;

   /**
    * All fields are final and are set only here.
    */
   public PagerLayoutBinding2(RelativeLayout pagerRelativeLayout, RepostBarBinding repostBar, ConstraintItemBinding shimmerFrameLayout, ViewPager2 viewPager) {
      this.pagerRelativeLayout = pagerRelativeLayout;
      this.repostBar = repostBar;
      this.shimmerFrameLayout = shimmerFrameLayout;
      this.viewPager = viewPager;
   }

   public View getRoot() {
      return this.pagerRelativeLayout;
   }
}
