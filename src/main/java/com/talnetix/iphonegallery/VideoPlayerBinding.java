/*
 * Holds a video player screen's views in final fields. These include a media3 PlayerView, a
 * brightness panel and a volume panel that each pair a LinearLayout, ProgressBar and TextView, and
 * two info areas built from text views. The constructor only stores caller-supplied views, in the
 * same order as the fields, and getRoot returns the ConstraintLayout root.
 */
package com.talnetix.iphonegallery;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;

import com.google.android.material.textview.MaterialTextView;

public final class VideoPlayerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LinearLayout brightnessGestureLayout;

  @NonNull
  public final ProgressBar brightnessProgressBar;

  @NonNull
  public final TextView brightnessProgressText;

  @NonNull
  public final LinearLayout infoLayout;

  /**
   * infoSubtext and infoText require MaterialTextView, so a plain TextView cannot be passed for
   * them, though a MaterialTextView would fit the plain TextView parameters.
   */
  @NonNull
  public final MaterialTextView infoSubtext;

  @NonNull
  public final MaterialTextView infoText;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final LinearLayout topInfoLayout;

  @NonNull
  public final TextView topInfoText;

  @NonNull
  public final LinearLayout volumeGestureLayout;

  /**
   * A second ProgressBar. brightnessProgressBar and volumeProgressBar share a type, so argument
   * order alone decides which is which.
   */
  @NonNull
  public final ProgressBar volumeProgressBar;

  @NonNull
  public final TextView volumeProgressText;

  /**
   * Four LinearLayout and three plain TextView parameters also share types, so position alone
   * picks, for example, brightnessGestureLayout over volumeGestureLayout. A reordered call
   * compiles and misroutes views.
   */
  public VideoPlayerBinding(@NonNull ConstraintLayout root,
      @NonNull LinearLayout brightnessGestureLayout, @NonNull ProgressBar brightnessProgressBar,
      @NonNull TextView brightnessProgressText,
      @NonNull LinearLayout infoLayout, @NonNull MaterialTextView infoSubtext,
      @NonNull MaterialTextView infoText, @NonNull PlayerView playerView,
      @NonNull LinearLayout topInfoLayout, @NonNull TextView topInfoText,
      @NonNull LinearLayout volumeGestureLayout, @NonNull ProgressBar volumeProgressBar,
      @NonNull TextView volumeProgressText) {
    this.root = root;
    this.brightnessGestureLayout = brightnessGestureLayout;
    this.brightnessProgressBar = brightnessProgressBar;
    this.brightnessProgressText = brightnessProgressText;
    this.infoLayout = infoLayout;
    this.infoSubtext = infoSubtext;
    this.infoText = infoText;
    this.playerView = playerView;
    this.topInfoLayout = topInfoLayout;
    this.topInfoText = topInfoText;
    this.volumeGestureLayout = volumeGestureLayout;
    this.volumeProgressBar = volumeProgressBar;
    this.volumeProgressText = volumeProgressText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

}
