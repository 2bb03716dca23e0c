/*
 * Holds fourteen views of a LinearLayout-rooted layout with a ViewPager2, as final fields set once
 * by the constructor in parameter order; getRoot returns the outer LinearLayout.
 */
package com.talnetix.iphonegallery;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class PagerLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final LinearLayout centerLayout;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final ImageView thirdIcon;

  @NonNull
  public final LinearLayout bottomLeft;

  @NonNull
  public final LinearLayout bottomRight;

  @NonNull
  public final RelativeLayout overlayLayout;

  /**
   * The binding only keeps the shimmer container; starting and stopping its animation is up to the
   * caller.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * A ViewPager2; it shows no page until the caller gives it an adapter, since none is set here.
   */
  @NonNull
  public final ViewPager2 pager;

  public PagerLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout leftLayout,
      @NonNull LinearLayout headerLayout, @NonNull LinearLayout centerLayout,
      @NonNull LinearLayout rightLayout, @NonNull ImageView firstIcon,
      @NonNull ImageView secondIcon, @NonNull ImageView thirdIcon,
      @NonNull LinearLayout bottomLeft, @NonNull LinearLayout bottomRight,
      @NonNull RelativeLayout overlayLayout, @NonNull ShimmerFrameLayout shimmerLayout,
      @NonNull FrameLayout frameLayout, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.leftLayout = leftLayout;
    this.headerLayout = headerLayout;
    this.centerLayout = centerLayout;
    this.rightLayout = rightLayout;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.bottomLeft = bottomLeft;
    this.bottomRight = bottomRight;
    this.overlayLayout = overlayLayout;
    this.shimmerLayout = shimmerLayout;
    this.frameLayout = frameLayout;
    this.pager = pager;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns rootView unchanged; this is the view to attach to a window or parent.
    return rootView;
  }

}
