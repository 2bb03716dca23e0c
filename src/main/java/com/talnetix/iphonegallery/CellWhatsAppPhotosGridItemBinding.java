/*
 * Binds one photo cell: inflate expands cell_whats_app_photos_grid_item, and bind looks up the
 * download, share and picture views in that order. The binding is built only when all three exist.
 * The first absent view stops the lookups and is named in a NullPointerException.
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
 * One photo status cell (cell_whats_app_photos_grid_item): the picture with its download and share
 * buttons.
 */
public final class CellWhatsAppPhotosGridItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivWhatsAppPhoto;

  public CellWhatsAppPhotosGridItemBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView ivDownload, @NonNull ImageView ivShare,
      @NonNull ImageView ivWhatsAppPhoto) {
    this.root = root;
    this.ivDownload = ivDownload;
    this.ivShare = ivShare;
    this.ivWhatsAppPhoto = ivWhatsAppPhoto;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static CellWhatsAppPhotosGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent only decides whether addView runs afterwards; inflation itself never
    // attaches, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.cell_whats_app_photos_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  private static CellWhatsAppPhotosGridItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup so that, after a break, it still identifies the view
    // that was missing.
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

      id = R.id.ivWhatsAppPhoto;
      ImageView ivWhatsAppPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivWhatsAppPhoto == null) {
        break missingId;
      }

      // Casting requires the layout's root to be a ConstraintLayout.
      return new CellWhatsAppPhotosGridItemBinding((ConstraintLayout) rootView, ivDownload,
          ivShare, ivWhatsAppPhoto);
    }
    // The message carries the resource name, such as package:id/ivShare, rather than the bare
    // integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
