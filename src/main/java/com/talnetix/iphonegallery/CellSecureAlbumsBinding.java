/*
 * Binds one album cell of the secure albums grid: inflate expands cell_secure_albums, and bind
 * finds the card, thumbnail, name and count views under its root and returns them together.
 * Lookups run in a fixed order and stop at the first missing view. That view's resource name goes
 * into a NullPointerException, so a binding is never built with a null field.
 */
package com.talnetix.iphonegallery;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

/**
 * One album cell of the secure albums grid (cell_secure_albums): thumbnail, name and item count on
 * a card.
 */
public final class CellSecureAlbumsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final MaterialCardView cardMain;

  @NonNull
  public final ImageView ivAlbumsItem;

  @NonNull
  public final TextView tvAlbumsName;

  @NonNull
  public final TextView tvTotalItem;

  public CellSecureAlbumsBinding(@NonNull ConstraintLayout root,
      @NonNull MaterialCardView cardMain, @NonNull ImageView ivAlbumsItem,
      @NonNull TextView tvAlbumsName, @NonNull TextView tvTotalItem) {
    this.root = root;
    this.cardMain = cardMain;
    this.ivAlbumsItem = ivAlbumsItem;
    this.tvAlbumsName = tvAlbumsName;
    this.tvTotalItem = tvTotalItem;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static CellSecureAlbumsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent's layout params apply; attaching is done afterwards by
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.cell_secure_albums, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  private static CellSecureAlbumsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the ID just searched; for
    // example, a layout without tvAlbumsName reports that name.
    missingId: {
      id = R.id.cardMain;
      MaterialCardView cardMain = ViewBindings.findChildViewById(rootView, id);
      if (cardMain == null) {
        break missingId;
      }

      id = R.id.ivAlbumsItem;
      ImageView ivAlbumsItem = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumsItem == null) {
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

      // The cast assumes the layout's root element is a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new CellSecureAlbumsBinding((ConstraintLayout) rootView, cardMain, ivAlbumsItem,
          tvAlbumsName, tvTotalItem);
    }
    // getResourceName yields the full package:type/entry form of the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
