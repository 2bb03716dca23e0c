/*
 * Holds the views of the create-new-folder cell. inflate builds its layout, then bind checks that
 * the single card child exists and wraps the root and card in this binding. It fails fast with a
 * NullPointerException if the layout lacks the card.
 */
package com.talnetix.iphonegallery;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

/**
 * The create-new-folder cell at the end of the secure albums grid (cell_create_new_folder).
 */
public final class CellCreateNewFolderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final MaterialCardView cardMain;

  public CellCreateNewFolderBinding(@NonNull ConstraintLayout root,
      @NonNull MaterialCardView cardMain) {
    this.root = root;
    this.cardMain = cardMain;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static CellCreateNewFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout params while addView below
    // does the attaching, so parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.cell_create_new_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  private static CellCreateNewFolderBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last looked-up ID, so a break out of this block reports exactly the view that
    // was absent.
    missingId: {
      id = R.id.cardMain;
      MaterialCardView cardMain = ViewBindings.findChildViewById(rootView, id);
      if (cardMain == null) {
        break missingId;
      }

      return new CellCreateNewFolderBinding((ConstraintLayout) rootView, cardMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
