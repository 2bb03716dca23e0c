/*
 * Holds fourteen views of one LinearLayout-rooted layout as final public fields, set once by the
 * single constructor in parameter order; getRoot hands back the LinearLayout passed first.
 */
package com.talnetix.iphonegallery;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class GalleryStripBinding implements ViewBinding {
  /**
   * The layout's top view; getRoot returns this same object.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final FrameLayout startFrame;

  @NonNull
  public final FrameLayout middleFrame;

  @NonNull
  public final FrameLayout endFrame;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RelativeLayout topRelative;

  @NonNull
  public final RelativeLayout bottomRelative;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Three separate shimmer containers; nothing here starts or stops them, so callers drive each
   * one on its own.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerFirst;

  @NonNull
  public final ShimmerFrameLayout shimmerSecond;

  @NonNull
  public final ShimmerFrameLayout shimmerThird;

  /**
   * A Space view, which draws nothing and only takes room in the layout.
   */
  @NonNull
  public final Space spacer;

  @NonNull
  public final TextView textView;

  public GalleryStripBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
      @NonNull FrameLayout startFrame, @NonNull FrameLayout middleFrame,
      @NonNull FrameLayout endFrame, @NonNull LinearLayout linearLayout,
      @NonNull RelativeLayout topRelative, @NonNull RelativeLayout bottomRelative,
      @NonNull RecyclerView recyclerView, @NonNull ShimmerFrameLayout shimmerFirst,
      @NonNull ShimmerFrameLayout shimmerSecond, @NonNull ShimmerFrameLayout shimmerThird,
      @NonNull Space spacer, @NonNull TextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.startFrame = startFrame;
    this.middleFrame = middleFrame;
    this.endFrame = endFrame;
    this.linearLayout = linearLayout;
    this.topRelative = topRelative;
    this.bottomRelative = bottomRelative;
    this.recyclerView = recyclerView;
    this.shimmerFirst = shimmerFirst;
    this.shimmerSecond = shimmerSecond;
    this.shimmerThird = shimmerThird;
    this.spacer = spacer;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
