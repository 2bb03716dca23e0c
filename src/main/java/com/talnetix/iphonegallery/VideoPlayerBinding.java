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

/**
 * Views of the video player screen. All thirteen references are final and assigned once.
 */
public final class VideoPlayerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final LinearLayout controlsLayout;

  /**
   * Typed MaterialTextView, so switching to a plain TextView changes the constructor signature and
   * every caller.
   */
  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final MaterialTextView subtitleText;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final LinearLayout topLayout;

  /**
   * A second ProgressBar. loadingBar and bufferBar share a type, so argument order alone decides
   * which is which.
   */
  @NonNull
  public final ProgressBar bufferBar;

  @NonNull
  public final TextView errorText;

  /**
   * Four LinearLayout parameters are spread among the others. Keep callers in this exact order.
   */
  public VideoPlayerBinding(@NonNull ConstraintLayout root, @NonNull LinearLayout infoLayout,
      @NonNull ProgressBar loadingBar, @NonNull TextView durationText,
      @NonNull LinearLayout controlsLayout, @NonNull MaterialTextView titleText,
      @NonNull MaterialTextView subtitleText, @NonNull PlayerView playerView,
      @NonNull LinearLayout bottomLayout, @NonNull TextView sizeText,
      @NonNull LinearLayout topLayout, @NonNull ProgressBar bufferBar,
      @NonNull TextView errorText) {
    this.root = root;
    this.infoLayout = infoLayout;
    this.loadingBar = loadingBar;
    this.durationText = durationText;
    this.controlsLayout = controlsLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.playerView = playerView;
    this.bottomLayout = bottomLayout;
    this.sizeText = sizeText;
    this.topLayout = topLayout;
    this.bufferBar = bufferBar;
    this.errorText = errorText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

}
