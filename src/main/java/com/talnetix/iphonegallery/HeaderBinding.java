package com.talnetix.iphonegallery;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Shared holder for two layouts with a root and one view: kind 0 is the splash screen
 * (activity_splash) and kind 1 a date or section header row (cell_date_header). The field of the
 * other layout is null.
 */
public final class HeaderBinding implements ViewBinding {
  /**
   * 0 splash screen, 1 header row.
   */
  public final int kind;

  @NonNull
  public final ConstraintLayout root;

  /**
   * The splash animation (kind 0).
   */
  public final LottieAnimationView animationView;

  /**
   * The header text (kind 1).
   */
  public final TextView tvHeader;

  private HeaderBinding(@NonNull ConstraintLayout root, LottieAnimationView animationView,
      TextView tvHeader, int kind) {
    this.root = root;
    this.animationView = animationView;
    this.tvHeader = tvHeader;
    this.kind = kind;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /**
   * Inflates the splash screen (activity_splash) without a parent.
   */
  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.activity_splash, null, false);
    int id = R.id.animationView;
    LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
    if (animationView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new HeaderBinding((ConstraintLayout) rootView, animationView, null, 0);
  }

  /**
   * Inflates a header row (cell_date_header) under parent without attaching it.
   */
  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.cell_date_header, parent, false);
    int id = R.id.tvHeader;
    TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
    if (tvHeader == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new HeaderBinding((ConstraintLayout) rootView, null, tvHeader, 1);
  }
}
