package com.talnetix.iphonegallery;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds the views of one layout. getRoot returns app, not mainTabLayout or app2.
 */
public final class TabPagerBinding implements ViewBinding {
   public final ConstraintLayout app;
   public final ConstraintLayout app2;
   public final ImageView firstMid;
   public final ImageView firstRight;
   public final ImageView firstTEXT;
   public final LinearLayout listOVIEWNET;
   public final ConstraintLayout mainTabLayout;
   public final RelativeLayout overLayout;
   public final FrameLayout shimmerOVIEWNET;
   public final ShimmerFrameLayout shimmerRelative;
   public final ConstraintLayout subtabLayout;
   public final TabLayout tabLayout;
   public final ViewPager2 viewPager;

   /**
    * Four ConstraintLayout and three ImageView parameters sit side by side. Their order at call
    * sites decides which view each field gets, and the compiler cannot catch a swap.
    */
   public TabPagerBinding(ConstraintLayout app, ConstraintLayout app2, ConstraintLayout mainTabLayout, ConstraintLayout subtabLayout, ImageView firstMid, ImageView firstRight, ImageView firstTEXT, LinearLayout listOVIEWNET, RelativeLayout overLayout, ShimmerFrameLayout shimmerRelative, FrameLayout shimmerOVIEWNET, TabLayout tabLayout, ViewPager2 viewPager) {
      this.app = app;
      this.app2 = app2;
      this.mainTabLayout = mainTabLayout;
      this.subtabLayout = subtabLayout;
      this.firstMid = firstMid;
      this.firstRight = firstRight;
      this.firstTEXT = firstTEXT;
      this.listOVIEWNET = listOVIEWNET;
      this.overLayout = overLayout;
      this.shimmerRelative = shimmerRelative;
      this.shimmerOVIEWNET = shimmerOVIEWNET;
      this.tabLayout = tabLayout;
      this.viewPager = viewPager;
   }

   public View getRoot() {
      return this.app;
   }
}
