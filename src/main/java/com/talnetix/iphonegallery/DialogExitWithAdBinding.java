package com.talnetix.iphonegallery;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBindings;

/**
 * Views of the exit bottom sheet (dialog_exit_with_ad): the tap-to-exit row and the frame the big
 * native ad is shown in.
 */
public final class DialogExitWithAdBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * The btnTapToExit row; tapping it closes the dialog and the app.
   */
  @NonNull
  public final ConstraintLayout closeButton;

  /**
   * frameLayoutBigNative, sized by the dialog to a fifth of the screen height.
   */
  @NonNull
  public final FrameLayout nativeAdView;

  @NonNull
  public final Space space;

  @NonNull
  public final FrameLayout textSpaceFrame;

  @NonNull
  public final TextView tvAdTextBig;

  /**
   * nativeAdView and textSpaceFrame are both FrameLayouts, so their order decides which frame holds
   * the ad.
   */
  public DialogExitWithAdBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout closeButton, @NonNull FrameLayout nativeAdView,
      @NonNull Space space, @NonNull FrameLayout textSpaceFrame, @NonNull TextView tvAdTextBig) {
    this.root = root;
    this.closeButton = closeButton;
    this.nativeAdView = nativeAdView;
    this.space = space;
    this.textSpaceFrame = textSpaceFrame;
    this.tvAdTextBig = tvAdTextBig;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /**
   * Inflates dialog_exit_with_ad without a parent. rlBigNative must be present but is not kept.
   */
  @NonNull
  public static DialogExitWithAdBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.dialog_exit_with_ad, null, false);
    return bind(root);
  }

  @NonNull
  private static DialogExitWithAdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnTapToExit;
      ConstraintLayout btnTapToExit = ViewBindings.findChildViewById(rootView, id);
      if (btnTapToExit == null) {
        break missingId;
      }

      id = R.id.frameLayoutBigNative;
      FrameLayout frameLayoutBigNative = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutBigNative == null) {
        break missingId;
      }

      id = R.id.rlBigNative;
      RelativeLayout rlBigNative = ViewBindings.findChildViewById(rootView, id);
      if (rlBigNative == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.textSpaceFrame;
      FrameLayout textSpaceFrame = ViewBindings.findChildViewById(rootView, id);
      if (textSpaceFrame == null) {
        break missingId;
      }

      id = R.id.tvAdTextBig;
      TextView tvAdTextBig = ViewBindings.findChildViewById(rootView, id);
      if (tvAdTextBig == null) {
        break missingId;
      }

      return new DialogExitWithAdBinding((ConstraintLayout) rootView, btnTapToExit,
          frameLayoutBigNative, space, textSpaceFrame, tvAdTextBig);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
