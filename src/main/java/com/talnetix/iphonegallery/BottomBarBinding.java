package com.talnetix.iphonegallery;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

/**
 * A detail screen's bottom bar with a delete action and a restore (or unhide) action, each a
 * LinearLayout, under a ConstraintLayout root.
 */
public final class BottomBarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * The btnDelete action.
   */
  @NonNull
  public final LinearLayout deleteLayout;

  /**
   * The btnRestore action; the secure folder screen uses it to unhide.
   */
  @NonNull
  public final LinearLayout restoreLayout;

  public BottomBarBinding(@NonNull ConstraintLayout root, @NonNull LinearLayout deleteLayout,
      @NonNull LinearLayout restoreLayout) {
    this.root = root;
    this.deleteLayout = deleteLayout;
    this.restoreLayout = restoreLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /**
   * Binds an included bottom bar. The ids are looked up under rootView, which must itself be a
   * ConstraintLayout.
   */
  @NonNull
  public static BottomBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnDelete;
      LinearLayout btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnRestore;
      LinearLayout btnRestore = ViewBindings.findChildViewById(rootView, id);
      if (btnRestore == null) {
        break missingId;
      }

      return new BottomBarBinding((ConstraintLayout) rootView, btnDelete, btnRestore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
