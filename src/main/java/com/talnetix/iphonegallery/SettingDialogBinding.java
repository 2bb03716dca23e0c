/*
 * Turns the inflated dialog_setting layout into a typed holder. inflate builds the view tree with
 * no parent and hands it to bind. bind looks up six child ids in a fixed order and builds the
 * binding from the root and the two buttons. The first missing view ends the lookup and throws a
 * NullPointerException naming its id, so a layout that loses any of the six ids fails as soon as
 * the sheet is inflated.
 */
package com.talnetix.iphonegallery;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

/**
 * Views of the open-settings bottom sheet (dialog_setting): its two buttons under a
 * ConstraintLayout root.
 */
public final class SettingDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * The btnCancel button.
   */
  @NonNull
  public final AppCompatButton firstButton;

  /**
   * The btnOpenSettings button.
   */
  @NonNull
  public final AppCompatButton secondButton;

  public SettingDialogBinding(@NonNull ConstraintLayout root, @NonNull AppCompatButton firstButton,
      @NonNull AppCompatButton secondButton) {
    this.root = root;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /**
   * Inflates dialog_setting without a parent. ivImage, llPoints, tvDescription and tvTitle must be
   * present but are not kept.
   */
  @NonNull
  public static SettingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no LayoutParams from its own layout attributes, and nothing
    // is attached; the caller places the returned root.
    View root = inflater.inflate(R.layout.dialog_setting, null, false);
    return bind(root);
  }

  @NonNull
  private static SettingDialogBinding bind(@NonNull View rootView) {
    // Holds the id being checked so that, after any break, the error message can name the view
    // that was missing.
    int id;
    missingId: {
      id = R.id.btnCancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOpenSettings;
      AppCompatButton btnOpenSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenSettings == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.llPoints;
      LinearLayout llPoints = ViewBindings.findChildViewById(rootView, id);
      if (llPoints == null) {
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

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new SettingDialogBinding((ConstraintLayout) rootView, btnCancel, btnOpenSettings);
    }
    // The resource name comes in package:type/entry form, ending in id/ and the view's id name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
