/*
 * inflate builds the dialog_permission_needed view tree, and bind looks up each required child by
 * id. A binding comes back only when all five views are found. The binding keeps the root, cast to
 * ConstraintLayout, and the two buttons, and getRoot returns that root for the dialog to show.
 */
package com.talnetix.iphonegallery;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

/**
 * Views of the permission-needed bottom sheet (dialog_permission_needed): the allow and cancel
 * buttons under a ConstraintLayout root.
 */
public final class PermissionNeededDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatButton btnAllow;

  @NonNull
  public final AppCompatButton btnCancel;

  public PermissionNeededDialogBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatButton btnAllow, @NonNull AppCompatButton btnCancel) {
    this.root = root;
    this.btnAllow = btnAllow;
    this.btnCancel = btnCancel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /**
   * Inflates dialog_permission_needed without a parent. ivImage, tvDescription and tvTitle must be
   * present but are not kept.
   */
  @NonNull
  public static PermissionNeededDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and attachToRoot false, the inflated root itself is returned, unattached, for
    // the caller to place.
    View root = inflater.inflate(R.layout.dialog_permission_needed, null, false);
    return bind(root);
  }

  @NonNull
  private static PermissionNeededDialogBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still names the view that was not found.
    int id;
    // Each missing view breaks out of this labelled block to the error path below. Finding all
    // five ends in the return inside, so the code after the block runs only on a break.
    missingId: {
      id = R.id.btnAllow;
      AppCompatButton btnAllow = ViewBindings.findChildViewById(rootView, id);
      if (btnAllow == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      // These three views are looked up only to require that they exist. The binding does not keep
      // them.
      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A layout whose root is not a ConstraintLayout fails this cast with ClassCastException.
      return new PermissionNeededDialogBinding((ConstraintLayout) rootView, btnAllow, btnCancel);
    }
    // getResourceName gives the "package:type/entry" form, so a missing btnCancel is reported with
    // a name ending in "id/btnCancel".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
