package com.talnetix.iphonegallery;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talnetix.iphonegallery.customView.ClipViewLayout;

/**
 * Views of the set-wallpaper screen (activity_set_wallpaper) under its FrameLayout root: the crop
 * preview, the set button with its label, the back button and the progress bar.
 */
public final class SetWallpaperBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  /**
   * The btnSetWallpaper button; it applies the wallpaper.
   */
  @NonNull
  public final ConstraintLayout primaryButton;

  /**
   * The clipViewLayout crop preview, a customView.ClipViewLayout.
   */
  @NonNull
  public final ClipViewLayout wallpaperPreview;

  /**
   * The ivBack button; it closes the screen.
   */
  @NonNull
  public final ImageView secondaryButton;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The tvBtnText label inside primaryButton, naming home, lock or both screens.
   */
  @NonNull
  public final TextView setAsText;

  public SetWallpaperBinding(@NonNull FrameLayout root, @NonNull ConstraintLayout primaryButton,
      @NonNull ClipViewLayout wallpaperPreview, @NonNull ImageView secondaryButton,
      @NonNull ProgressBar progressBar, @NonNull TextView setAsText) {
    this.root = root;
    this.primaryButton = primaryButton;
    this.wallpaperPreview = wallpaperPreview;
    this.secondaryButton = secondaryButton;
    this.progressBar = progressBar;
    this.setAsText = setAsText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
