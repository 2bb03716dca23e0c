package com.talnetix.iphonegallery;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

/**
 * Shared holder for two layouts with a root and six views: kind 1 is the PIN screen (activity_pin)
 * and kind 0 an album cell in grid mode (cell_albums_grid_item). The fields of the other layout
 * are null.
 */
public final class FolderItemBinding implements ViewBinding {
  /**
   * 0 album grid cell, 1 PIN screen.
   */
  public final int kind;

  @NonNull
  public final ConstraintLayout root;

  public final ConstraintLayout clClear;

  public final ConstraintLayout clConfirm;

  public final ImageView ivBack;

  /**
   * The customView.PinView keypad. Declared as its LinearLayout superclass while PinView is left
   * out of the build; callers that set its listeners need the PinView type.
   */
  public final LinearLayout pinView;

  public final TextView tvConfirm;

  public final TextView tvTitle;

  public final MaterialCardView cardMain;

  /**
   * The SD card badge, shown for albums outside internal storage.
   */
  public final ImageView imageCamara;

  public final ImageView ivAlbumsItem;

  public final ImageView ivSelection;

  public final TextView tvAlbumsName;

  public final TextView tvTotalItem;

  /**
   * Builds the PIN screen holder. clClear and clConfirm are both ConstraintLayouts, as are
   * tvConfirm and tvTitle both TextViews, so their order decides which view each field gets.
   */
  public FolderItemBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout clClear,
      @NonNull ConstraintLayout clConfirm, @NonNull ImageView ivBack,
      @NonNull LinearLayout pinView, @NonNull TextView tvConfirm, @NonNull TextView tvTitle,
      int kind) {
    this.kind = kind;
    this.root = root;
    this.clClear = clClear;
    this.clConfirm = clConfirm;
    this.ivBack = ivBack;
    this.pinView = pinView;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
    this.cardMain = null;
    this.imageCamara = null;
    this.ivAlbumsItem = null;
    this.ivSelection = null;
    this.tvAlbumsName = null;
    this.tvTotalItem = null;
  }

  /**
   * Builds an album grid cell holder (kind 0).
   */
  public FolderItemBinding(@NonNull ConstraintLayout root, @NonNull MaterialCardView cardMain,
      @NonNull ImageView imageCamara, @NonNull ImageView ivAlbumsItem,
      @NonNull ImageView ivSelection, @NonNull TextView tvAlbumsName,
      @NonNull TextView tvTotalItem) {
    this.kind = 0;
    this.root = root;
    this.cardMain = cardMain;
    this.imageCamara = imageCamara;
    this.ivAlbumsItem = ivAlbumsItem;
    this.ivSelection = ivSelection;
    this.tvAlbumsName = tvAlbumsName;
    this.tvTotalItem = tvTotalItem;
    this.clClear = null;
    this.clConfirm = null;
    this.ivBack = null;
    this.pinView = null;
    this.tvConfirm = null;
    this.tvTitle = null;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /**
   * Inflates an album grid cell (cell_albums_grid_item) under parent without attaching it.
   */
  @NonNull
  public static FolderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.cell_albums_grid_item, parent, false);
    int id;
    missingId: {
      id = R.id.cardMain;
      MaterialCardView cardMain = ViewBindings.findChildViewById(rootView, id);
      if (cardMain == null) {
        break missingId;
      }

      id = R.id.imageCamara;
      ImageView imageCamara = ViewBindings.findChildViewById(rootView, id);
      if (imageCamara == null) {
        break missingId;
      }

      id = R.id.ivAlbumsItem;
      ImageView ivAlbumsItem = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumsItem == null) {
        break missingId;
      }

      id = R.id.ivSelection;
      ImageView ivSelection = ViewBindings.findChildViewById(rootView, id);
      if (ivSelection == null) {
        break missingId;
      }

      id = R.id.tvAlbumsName;
      TextView tvAlbumsName = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumsName == null) {
        break missingId;
      }

      id = R.id.tvTotalItem;
      TextView tvTotalItem = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalItem == null) {
        break missingId;
      }

      return new FolderItemBinding((ConstraintLayout) rootView, cardMain, imageCamara,
          ivAlbumsItem, ivSelection, tvAlbumsName, tvTotalItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
