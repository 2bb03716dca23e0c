/*
 * Binds one video cell: inflate expands cell_whats_app_videos_grid_item, and bind resolves the
 * download, share and video-frame views beneath the root. Each lookup must succeed before the next
 * runs. When one fails, its ID's resource name is thrown in a NullPointerException, so callers
 * never get a binding with a null view.
 */
package com.talnetix.iphonegallery;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

/**
 * One video status cell (cell_whats_app_videos_grid_item): the video frame with its download and
 * share buttons.
 */
public final class CellWhatsAppVideosGridItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivWhatsAppVideo;

  public CellWhatsAppVideosGridItemBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView ivDownload, @NonNull ImageView ivShare,
      @NonNull ImageView ivWhatsAppVideo) {
    this.root = root;
    this.ivDownload = ivDownload;
    this.ivShare = ivShare;
    this.ivWhatsAppVideo = ivWhatsAppVideo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static CellWhatsAppVideosGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached so it gets the parent's layout params; when
    // attachToParent is true, addView attaches it and parent must not be null.
    View root = inflater.inflate(R.layout.cell_whats_app_videos_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  private static CellWhatsAppVideosGridItemBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labelled block skips the return and reaches the throw with id set to
    // whichever lookup failed.
    missingId: {
      id = R.id.ivDownload;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ivWhatsAppVideo;
      ImageView ivWhatsAppVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivWhatsAppVideo == null) {
        break missingId;
      }

      // The root view is cast, so the layout must have a ConstraintLayout as its top element.
      return new CellWhatsAppVideosGridItemBinding((ConstraintLayout) rootView, ivDownload,
          ivShare, ivWhatsAppVideo);
    }
    // Resolving the name turns an integer ID into a readable package:id/entry string for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
