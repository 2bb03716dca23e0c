/*
 * Inflates a preview layout and binds its pager, bottom action bar and top view into typed fields,
 * failing on the first required child that is absent. inflate looks the ids up in the fixed order
 * of its array, wraps the first two children in their own binding classes and casts the third to
 * ViewPager2. getRoot returns the inflated RelativeLayout.
 */
package com.talnetix.iphonegallery;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

public final class PagerLayoutBinding2 implements ViewBinding {
   public final RelativeLayout pagerRelativeLayout;
   public final RepostBarBinding repostBar;
   public final ConstraintItemBinding shimmerFrameLayout;
   public final ViewPager2 viewPager;

   public PagerLayoutBinding2(RelativeLayout pagerRelativeLayout, RepostBarBinding repostBar, ConstraintItemBinding shimmerFrameLayout, ViewPager2 viewPager) {
      this.pagerRelativeLayout = pagerRelativeLayout;
      this.repostBar = repostBar;
      this.shimmerFrameLayout = shimmerFrameLayout;
      this.viewPager = viewPager;
   }

   public View getRoot() {
      return this.pagerRelativeLayout;
   }

   /**
    * Inflates activity_whats_app_videos_preview without a parent: repostBar binds
    * bottomActionWhatsAppLayoutTools, shimmerFrameLayout binds topView and viewPager is
    * viewPagerVideo. The first missing id is named in the NullPointerException.
    */
   public static PagerLayoutBinding2 inflate(LayoutInflater inflater) {
      View rootView = inflater.inflate(R.layout.activity_whats_app_videos_preview, null, false);
      // Positions in this array are the views indices used in the constructor call below, so both
      // must change together.
      int[] ids = {R.id.bottomActionWhatsAppLayoutTools, R.id.topView, R.id.viewPagerVideo};
      View[] views = new View[ids.length];
      for (int i = 0; i < ids.length; i++) {
         views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
         if (views[i] == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
         }
      }
      // The root is cast to RelativeLayout and the third view to ViewPager2; a layout with other
      // types here raises ClassCastException even after every id is found.
      return new PagerLayoutBinding2((RelativeLayout) rootView, RepostBarBinding.bindRepostBar(views[0]), ConstraintItemBinding.bind(views[1]), (ViewPager2) views[2]);
   }

   /**
    * These two getters return repostBar and shimmerFrameLayout respectively.
    */
   public RepostBarBinding getFirstPanel() {
      return repostBar;
   }

   public ConstraintItemBinding getSecondPanel() {
      return shimmerFrameLayout;
   }
}
