package com.talnetix.iphonegallery;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.jsibbold.zoomage.ZoomageView;

/**
 * zoomHolder and itemHolder are nested bindings, not views, so their views must be reached through
 * them. The root is a RelativeLayout.
 */
public final class ZoomItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CellBinding zoomHolder;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ZoomageView zoomImage;

  @NonNull
  public final ItemBinding itemHolder;

  public ZoomItemBinding(@NonNull RelativeLayout rootView, @NonNull CellBinding zoomHolder,
      @NonNull ImageView imageView, @NonNull ZoomageView zoomImage,
      @NonNull ItemBinding itemHolder) {
    // Stored as given without null checks.
    this.rootView = rootView;
    this.zoomHolder = zoomHolder;
    this.imageView = imageView;
    this.zoomImage = zoomImage;
    this.itemHolder = itemHolder;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
