package com.talnetix.iphonegallery;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of the settings screen (activity_setting). The four rows with a switch each have a row
 * field (rowScroll, rowHighest, rowPlay, rowMove) and the switch image drawn on that row
 * (toggleScrollThumbnails, toggleHighestQuality, togglePlayVideo, toggleMoveRecycler).
 */
public final class SettingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout clFeedback;

  @NonNull
  public final ConstraintLayout clLanguage;

  /**
   * The clMoveToRecycleBin row.
   */
  @NonNull
  public final ConstraintLayout rowMove;

  /**
   * The clPlayVideoAutomatically row.
   */
  @NonNull
  public final ConstraintLayout rowPlay;

  @NonNull
  public final ConstraintLayout clPrivacyPolicy;

  @NonNull
  public final ConstraintLayout clRateUs;

  /**
   * The clScrollThumbNailsHorizontal row.
   */
  @NonNull
  public final ConstraintLayout rowScroll;

  @NonNull
  public final ConstraintLayout clShareApp;

  /**
   * The clShowImagesInHighestQuality row.
   */
  @NonNull
  public final ConstraintLayout rowHighest;

  @NonNull
  public final ImageView ivBack;

  /**
   * The ivSideSwitchMoveToRecycleBin switch image.
   */
  @NonNull
  public final ImageView toggleMoveRecycler;

  /**
   * The ivSideSwitchPlayVideoAutomatically switch image.
   */
  @NonNull
  public final ImageView togglePlayVideo;

  /**
   * The ivSideSwitchScrollHorizontal switch image.
   */
  @NonNull
  public final ImageView toggleScrollThumbnails;

  /**
   * The ivSideSwitchShowImagesHighestQuality switch image.
   */
  @NonNull
  public final ImageView toggleHighestQuality;

  /**
   * The tvVersionName text.
   */
  @NonNull
  public final TextView tvVersion;

  /**
   * view1 to view10 are the row separators.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final View view10;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  @NonNull
  public final View view5;

  @NonNull
  public final View view6;

  /**
   * Parameters follow the ids in alphabetical order, which is how ScreenBindingFactory passes them;
   * the many ConstraintLayout and ImageView parameters are told apart by position only.
   */
  public SettingBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout clFeedback,
      @NonNull ConstraintLayout clLanguage, @NonNull ConstraintLayout rowMove,
      @NonNull ConstraintLayout rowPlay, @NonNull ConstraintLayout clPrivacyPolicy,
      @NonNull ConstraintLayout clRateUs, @NonNull ConstraintLayout rowScroll,
      @NonNull ConstraintLayout clShareApp, @NonNull ConstraintLayout rowHighest,
      @NonNull ImageView ivBack, @NonNull ImageView toggleMoveRecycler,
      @NonNull ImageView togglePlayVideo, @NonNull ImageView toggleScrollThumbnails,
      @NonNull ImageView toggleHighestQuality, @NonNull TextView tvVersion, @NonNull View view1,
      @NonNull View view10, @NonNull View view2, @NonNull View view3, @NonNull View view4,
      @NonNull View view5, @NonNull View view6) {
    this.root = root;
    this.clFeedback = clFeedback;
    this.clLanguage = clLanguage;
    this.rowMove = rowMove;
    this.rowPlay = rowPlay;
    this.clPrivacyPolicy = clPrivacyPolicy;
    this.clRateUs = clRateUs;
    this.rowScroll = rowScroll;
    this.clShareApp = clShareApp;
    this.rowHighest = rowHighest;
    this.ivBack = ivBack;
    this.toggleMoveRecycler = toggleMoveRecycler;
    this.togglePlayVideo = togglePlayVideo;
    this.toggleScrollThumbnails = toggleScrollThumbnails;
    this.toggleHighestQuality = toggleHighestQuality;
    this.tvVersion = tvVersion;
    this.view1 = view1;
    this.view10 = view10;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
    this.view6 = view6;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
