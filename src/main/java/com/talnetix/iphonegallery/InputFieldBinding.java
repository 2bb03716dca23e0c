/*
 * Holds five views of a ConstraintLayout-rooted layout as final fields set once by the
 * constructor; getRoot returns the outer ConstraintLayout, not innerLayout.
 */
package com.talnetix.iphonegallery;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class InputFieldBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout innerLayout;

  @NonNull
  public final EditText inputText;

  @NonNull
  public final ImageView iconView;

  /**
   * An AutoCompleteTextView kept apart from inputText; this class attaches no adapter, so
   * suggestions appear only if the caller sets one.
   */
  @NonNull
  public final AutoCompleteTextView suggestionText;

  public InputFieldBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout innerLayout, @NonNull EditText inputText,
      @NonNull ImageView iconView, @NonNull AutoCompleteTextView suggestionText) {
    this.rootView = rootView;
    this.innerLayout = innerLayout;
    this.inputText = inputText;
    this.iconView = iconView;
    this.suggestionText = suggestionText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
