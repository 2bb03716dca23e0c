/*
 * Holds a pager screen's root, ViewPager2, progress bar and two side layouts. It also holds two
 * nested bindings, toolbar and tabs, through which their own child views are reached. The
 * constructor sets everything once from caller-supplied objects, and getRlTopView and
 * getRlVBottomView return leftLayout and rightLayout under other names.
 */
package com.talnetix.iphonegallery;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

public final class PagerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final BottomBarBinding toolbar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout leftLayout;

  @NonNull
  public final RelativeLayout rightLayout;

  @NonNull
  public final ConstraintItemBinding tabs;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Both non-root RelativeLayout parameters share a type, so their order alone decides which
   * becomes leftLayout and which becomes rightLayout.
   */
  public PagerBinding(@NonNull RelativeLayout root, @NonNull BottomBarBinding toolbar,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout leftLayout,
      @NonNull RelativeLayout rightLayout, @NonNull ConstraintItemBinding tabs,
      @NonNull ViewPager2 viewPager) {
    this.root = root;
    this.toolbar = toolbar;
    this.progressBar = progressBar;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.tabs = tabs;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  public RelativeLayout getRlTopView() {
    return leftLayout;
  }

  public RelativeLayout getRlVBottomView() {
    return rightLayout;
  }
}
