/*
 * Gathers a search screen's views in final fields, including a SearchView, a shimmer placeholder
 * layout and a result list; the constructor fills them from views passed in. Eight getters return
 * existing fields under second names. searchView, shimmerLayout and progressBar are reachable only
 * through their fields, and root through its field or getRoot.
 */
package com.talnetix.iphonegallery;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class SearchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final LinearLayout filterLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout resultsLayout;

  @NonNull
  public final RelativeLayout emptyLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final ConstraintLayout toolbarLayout;

  @NonNull
  public final TextView titleText;

  /**
   * Arguments bind by position. resultsLayout and emptyLayout share a type, as do root and
   * toolbarLayout, so swapping either pair compiles without complaint.
   */
  public SearchBinding(@NonNull ConstraintLayout root, @NonNull ImageView searchIcon,
      @NonNull LinearLayout filterLayout, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout resultsLayout, @NonNull RelativeLayout emptyLayout,
      @NonNull RecyclerView recyclerView, @NonNull SearchView searchView,
      @NonNull ShimmerFrameLayout shimmerLayout, @NonNull FrameLayout containerLayout,
      @NonNull ConstraintLayout toolbarLayout, @NonNull TextView titleText) {
    this.root = root;
    this.searchIcon = searchIcon;
    this.filterLayout = filterLayout;
    this.progressBar = progressBar;
    this.resultsLayout = resultsLayout;
    this.emptyLayout = emptyLayout;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
    this.shimmerLayout = shimmerLayout;
    this.containerLayout = containerLayout;
    this.toolbarLayout = toolbarLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  public ImageView getIvBack() {
    return searchIcon;
  }

  public LinearLayout getLlAdsText() {
    return filterLayout;
  }

  /**
   * Each getter returns the field named in its body, so confirm the pairing here before replacing
   * a field; getRlNoData is resultsLayout, not emptyLayout.
   */
  public RelativeLayout getRlNoData() {
    return resultsLayout;
  }

  public RelativeLayout getRlSmallNativeAdView() {
    return emptyLayout;
  }

  public RecyclerView getRvSearch() {
    return recyclerView;
  }

  /**
   * Returns containerLayout, the FrameLayout; getRlSmallNativeAdView returns a different view,
   * emptyLayout.
   */
  public FrameLayout getSmallNativeFrame() {
    return containerLayout;
  }

  public ConstraintLayout getToolBar() {
    return toolbarLayout;
  }

  /**
   * getTvClose returns titleText, the only TextView in this binding.
   */
  public TextView getTvClose() {
    return titleText;
  }
}
