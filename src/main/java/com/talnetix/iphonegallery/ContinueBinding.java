/*
 * Inflates the continue screen's layout and checks its views by id before handing them out:
 * inflate passes the parentless root to bind, which looks up each required child in turn and
 * either wraps the root and button in a new binding or throws. The binding keeps only these two
 * references and never changes them.
 */
package com.talnetix.iphonegallery;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

/**
 * Views of the first-run continue screen (activity_continue): the RelativeLayout root and its
 * continue button.
 */
public final class ContinueBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final AppCompatButton actionButton;

  public ContinueBinding(@NonNull RelativeLayout root, @NonNull AppCompatButton actionButton) {
    this.root = root;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /**
   * Inflates activity_continue without a parent. ivPermissionImage and tvPermissionHeadText must be
   * present but are not kept; the first missing id is named in the NullPointerException.
   */
  @NonNull
  public static ContinueBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout params written on the XML root are not applied until the caller
    // attaches the view somewhere.
    View root = inflater.inflate(R.layout.activity_continue, null, false);
    return bind(root);
  }

  @NonNull
  private static ContinueBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after any break it still holds the id whose
    // lookup failed.
    int id;
    missingId: {
      id = R.id.btnContinue;
      AppCompatButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.ivPermissionImage;
      ImageView ivPermissionImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPermissionImage == null) {
        break missingId;
      }

      id = R.id.tvPermissionHeadText;
      TextView tvPermissionHeadText = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionHeadText == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the cast relies on the layout's root being a
      // RelativeLayout.
      return new ContinueBinding((RelativeLayout) rootView, btnContinue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
