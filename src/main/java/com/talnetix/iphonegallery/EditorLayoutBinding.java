/*
 * Wraps the views of either of two layouts in one set of final fields, each constructor storing
 * its arguments into those fields in its own pattern, so the type held by a widened field such as
 * auxView, footerView or groupView depends on variant. getRoot gives rootLayout for both variants.
 * The typed getters at the end cast those fields as variant 0 fills them, so they apply only when
 * variant is 0.
 */
package com.talnetix.iphonegallery;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.canhub.cropper.CropImageView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.talnetix.iphonegallery.customView.EditorDrawCanvas;

// Binding shared by two layouts; variant records which constructor filled the fields.
public final class EditorLayoutBinding implements ViewBinding {
  /**
   * Set to 0 by the first constructor and 1 by the second; no other value occurs, and callers must
   * check it before casting contentHolder, firstHolder or secondHolder or using the typed getters.
   */
  public final int variant;

  public final ConstraintLayout rootLayout;

  /**
   * A LayoutBottomTabsBinding in variant 0 and a CardView in variant 1.
   */
  public final Object contentHolder;

  public final ImageView primaryImage;

  public final ImageView secondaryImage;

  public final ImageView tertiaryImage;

  /**
   * An ItemBinding in variant 0 and an ImageView in variant 1, so any cast must follow
   * variant. The same applies to secondHolder.
   */
  public final Object firstHolder;

  public final Object secondHolder;

  /**
   * A ProgressBar in variant 0 and an ImageView in variant 1; getBottomProgressBar relies on the
   * former.
   */
  public final View indicatorView;

  /**
   * A ProgressBar in variant 0, read by getProgressBar, and an ImageView in variant 1.
   */
  public final View auxView;

  public final ViewGroup groupView;

  public final TextView titleText;

  public final TextView subtitleText;

  public final LinearLayout linearContainer;

  public final RelativeLayout relativeContainer;

  public final RecyclerView recyclerView;

  public final View footerView;

  /**
   * An EditorDrawCanvas in variant 0 and a ConstraintLayout in variant 1.
   */
  public final View canvasView;

  /**
   * Holds a CropImageView in variant 0 and a ShimmerFrameLayout (secondShimmer) in variant 1; both
   * fit the declared FrameLayout type.
   */
  public final FrameLayout frameLayout;

  public final ShimmerFrameLayout shimmerLayout;

  public EditorLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutBottomTabsBinding layoutBottomTabsBinding, @NonNull ItemBinding layoutBottomTabsContainerBinding,
      @NonNull ItemBinding layoutBottomTabsContentBinding, @NonNull ProgressBar mainContentArea,
      @NonNull CropImageView optionsContainer, @NonNull EditorDrawCanvas photoEditorView,
      @NonNull ImageView viewBottomBorder, @NonNull ImageView viewBottomShadow, @NonNull ImageView viewTopBorder,
      @NonNull LinearLayout errorText, @NonNull ProgressBar errorTitle, @NonNull RelativeLayout initialContainer,
      @NonNull RecyclerView innerRecyclerView, @NonNull RecyclerView optionList, @NonNull ProgressBar parentContainer,
      @NonNull ShimmerFrameLayout primaryContainer, @NonNull TextView secondarySubtitle, @NonNull TextView secondaryTitle) {
    // Variant 0: parameter names do not follow the fields they fill, for instance errorTitle ends
    // up in auxView and parentContainer in footerView, so trace by assignment, not by name.
    this.variant = 0;
    this.rootLayout = rootView;
    this.contentHolder = layoutBottomTabsBinding;
    this.firstHolder = layoutBottomTabsContainerBinding;
    this.secondHolder = layoutBottomTabsContentBinding;
    this.indicatorView = mainContentArea;
    this.frameLayout = optionsContainer;
    this.canvasView = photoEditorView;
    this.primaryImage = viewBottomBorder;
    this.secondaryImage = viewBottomShadow;
    this.tertiaryImage = viewTopBorder;
    this.linearContainer = errorText;
    this.auxView = errorTitle;
    this.relativeContainer = initialContainer;
    this.recyclerView = innerRecyclerView;
    this.groupView = optionList;
    this.footerView = parentContainer;
    this.shimmerLayout = primaryContainer;
    this.titleText = secondarySubtitle;
    this.subtitleText = secondaryTitle;
  }

  public EditorLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull CardView layoutAppbar,
      @NonNull ImageView viewId, @NonNull ImageView viewInterAdOnlyId, @NonNull ImageView viewProId,
      @NonNull ImageView viewSubProId, @NonNull ImageView viewSubProWithTextId,
      @NonNull ImageView viewSubProWithTextbgId, @NonNull ImageView viewSubProbgId,
      @NonNull LinearLayout layoutBottomTabsId, @NonNull LinearLayout errorTextId,
      @NonNull RelativeLayout initialContainerId, @NonNull RecyclerView innerRecyclerViewId,
      @NonNull ShimmerFrameLayout firstShimmer, @NonNull ShimmerFrameLayout secondShimmer,
      @NonNull ConstraintLayout firstInnerLayout, @NonNull ConstraintLayout secondInnerLayout,
      @NonNull TextView secondarySubtitleId, @NonNull TextView secondaryTitleId) {
    // Variant 1: the four ImageViews after the first three fill firstHolder, secondHolder,
    // indicatorView and auxView, and the two ShimmerFrameLayouts go to shimmerLayout and
    // frameLayout.
    this.variant = 1;
    this.rootLayout = rootView;
    this.contentHolder = layoutAppbar;
    this.primaryImage = viewId;
    this.secondaryImage = viewInterAdOnlyId;
    this.tertiaryImage = viewProId;
    this.firstHolder = viewSubProId;
    this.secondHolder = viewSubProWithTextId;
    this.indicatorView = viewSubProWithTextbgId;
    this.auxView = viewSubProbgId;
    this.linearContainer = layoutBottomTabsId;
    this.footerView = errorTextId;
    this.relativeContainer = initialContainerId;
    this.recyclerView = innerRecyclerViewId;
    this.shimmerLayout = firstShimmer;
    this.frameLayout = secondShimmer;
    this.canvasView = firstInnerLayout;
    this.groupView = secondInnerLayout;
    this.titleText = secondarySubtitleId;
    this.subtitleText = secondaryTitleId;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Both branches return rootLayout, so the root is the same field whatever variant is.
    switch (variant) {
      case 0: return rootLayout;
      default: return rootLayout;
    }
  }


  // EditActivity's views (variant 0) under their layout ids, as the editor's state handlers read them.

  /** progressBar: the image-load progress (variant 0). */
  public ProgressBar getProgressBar() {
    // In variant 1 auxView holds an ImageView, so this cast throws ClassCastException there.
    return (ProgressBar) auxView;
  }

  /** bottomProgressBar: the filter-list progress (variant 0). */
  public ProgressBar getBottomProgressBar() {
    return (ProgressBar) indicatorView;
  }

  /** saveProgressBar: the save progress (variant 0). */
  public ProgressBar getSaveProgressBar() {
    return (ProgressBar) footerView;
  }

  /** rvFilter: the filter previews (variant 0). */
  public RecyclerView getRvFilter() {
    // groupView is the RecyclerView optionList in variant 0; in variant 1 it is a ConstraintLayout
    // and the cast fails.
    return (RecyclerView) groupView;
  }

  /** ivSave: the save button (variant 0). */
  public ImageView getIvSave() {
    return tertiaryImage;
  }

  /** ivDefaultImagePreview: the image being edited (variant 0). */
  public ImageView getIvDefaultImagePreview() {
    return secondaryImage;
  }
}
