/*
 * Inflates the status screen layout and binds the root plus twelve child views into typed fields,
 * with getters that return those fields under names matching the layout ids. inflate looks up
 * every id in a fixed array order and throws on the first missing one, then casts each found view
 * by its index into the constructor. getRoot returns the inflated ConstraintLayout stored in app.
 * tabLayout has no getter and is read from its field.
 */
package com.talnetix.iphonegallery;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;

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
    * Parameter order matters because inflate passes views by position; reordering parameters
    * without reordering the ids array binds views to the wrong fields or fails a cast.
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

   /**
    * Inflates activity_status without a parent. The fields take its views in the constructor's
    * order: app2 is btnOpenWhatsapp, mainTabLayout clMainLayout, subtabLayout clNoPermissionLayout,
    * firstMid ivBack, firstRight ivDownloaded, firstTEXT ivWhatsApp, listOVIEWNET llAdsText,
    * overLayout rlSmallNativeAdView, shimmerRelative shimmerLayout, shimmerOVIEWNET smallNativeFrame
    * and viewPager viewPagerContainer. The first missing id is named in the NullPointerException.
    */
   public static TabPagerBinding inflate(LayoutInflater inflater) {
      // Inflated with no parent and not attached, so the caller is left to attach the root view.
      View rootView = inflater.inflate(R.layout.activity_status, null, false);
      // Each id's position is the views index used in the constructor call; index 10 is tabLayout
      // and index 11 is viewPager.
      int[] ids = {R.id.btnOpenWhatsapp, R.id.clMainLayout, R.id.clNoPermissionLayout, R.id.ivBack, R.id.ivDownloaded, R.id.ivWhatsApp, R.id.llAdsText, R.id.rlSmallNativeAdView, R.id.shimmerLayout, R.id.smallNativeFrame, R.id.tabLayout, R.id.viewPagerContainer};
      View[] views = new View[ids.length];
      for (int i = 0; i < ids.length; i++) {
         views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
         if (views[i] == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
         }
      }
      // Every element is cast to its field type, so a view of another class under a listed id
      // fails with ClassCastException even though all twelve ids were found.
      return new TabPagerBinding((ConstraintLayout) rootView, (ConstraintLayout) views[0], (ConstraintLayout) views[1], (ConstraintLayout) views[2], (ImageView) views[3], (ImageView) views[4], (ImageView) views[5], (LinearLayout) views[6], (RelativeLayout) views[7], (ShimmerFrameLayout) views[8], (FrameLayout) views[9], (TabLayout) views[10], (ViewPager2) views[11]);
   }

   /**
    * Each getter returns the field bound from the id its name spells, as paired in the inflate
    * comment.
    */
   public ConstraintLayout getBtnOpenWhatsapp() { return app2; }
   public ConstraintLayout getClMainLayout() { return mainTabLayout; }
   public ConstraintLayout getClNoPermissionLayout() { return subtabLayout; }
   public ImageView getIvBack() { return firstMid; }
   public ImageView getIvDownloaded() { return firstRight; }
   public ImageView getIvWhatsApp() { return firstTEXT; }
   public LinearLayout getLlAdsText() { return listOVIEWNET; }
   public RelativeLayout getRlSmallNativeAdView() { return overLayout; }
   public ShimmerFrameLayout getShimmerLayout() { return shimmerRelative; }
   public FrameLayout getSmallNativeFrame() { return shimmerOVIEWNET; }
   public ViewPager2 getViewPagerContainer() { return viewPager; }
}
