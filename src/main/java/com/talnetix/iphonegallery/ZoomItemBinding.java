/*
 * Inflates the single-item viewer layout and binds it: each required child is found by id in a
 * fixed order, two of them are wrapped in child bindings, and the first one missing aborts with a
 * NullPointerException naming it. The fields then hold the root, the two child bindings, the play
 * button and the zoomable image.
 */
package com.talnetix.iphonegallery;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.jsibbold.zoomage.ZoomageView;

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

  /**
   * The play button shown over a video (ivPlay).
   */
  @NonNull
  public ImageView getIvPlay() {
    return imageView;
  }

  /**
   * Inflates the single-item viewer (activity_media_view_from_intent) without a parent: the bottom
   * bar (bottomView), the play button (ivPlay), the zoomable picture (ivThumbnail) and the top bar
   * (topView), in the alphabetical order of their ids. rlTopView and progressBar must exist but
   * are not kept.
   */
  @NonNull
  public static ZoomItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, inflate returns the root on its own, and the
    // caller must attach it.
    View rootView = inflater.inflate(R.layout.activity_media_view_from_intent, null, false);
    int id;
    // id is set before each lookup, so a break out of this block leaves it holding the id that
    // failed, which the lines after the block report.
    missingId: {
      id = R.id.bottomView;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }
      CellBinding bottomBar = CellBinding.bindBottomBar(bottomView);

      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ivThumbnail;
      ZoomageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.progressBar;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = R.id.rlTopView;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = R.id.topView;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }
      ItemBinding topBar = ItemBinding.bindViewerTopBar(topView);

      // The cast expects the layout's root to be a RelativeLayout; this line is the only way out
      // of the block without a break.
      return new ZoomItemBinding((RelativeLayout) rootView, bottomBar, ivPlay, ivThumbnail, topBar);
    }
    // Example: if ivThumbnail is absent, id is R.id.ivThumbnail here and getResourceName gives its
    // package:id/ivThumbnail name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
