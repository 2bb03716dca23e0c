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
import androidx.viewbinding.ViewBindings;

/**
 * Shared holder for the layouts made of a root and three views. What first, second and third hold
 * depends on {@code kind}, so read it before casting them.
 */
public final class ItemBinding implements ViewBinding {
  /**
   * 2 editor primary actions (crop, draw and filter cards), 3 editor draw toolbar (colour picker,
   * undo, brush width), 4 aspect ratio cell (image, the root again, name), 5 filter cell (card,
   * preview, name), 6 language cell (flag, selection mark, name), 7 photo grid cell and 8 photo
   * list cell (photo, selection mark, selection overlay), 9 swipe viewer top bar (previous
   * button, next button, page text).
   */
  public final int kind;

  @NonNull
  public final ViewGroup root;

  @NonNull
  public final View first;

  @NonNull
  public final View second;

  @NonNull
  public final View third;

  /**
   * The three views are stored in argument order; callers pass them in the alphabetical order of
   * their ids.
   */
  public ItemBinding(@NonNull ViewGroup root, @NonNull View first, @NonNull View second,
      @NonNull View third, int kind) {
    this.root = root;
    this.first = first;
    this.second = second;
    this.third = third;
    this.kind = kind;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /**
   * The photo of a photo cell (kinds 7 and 8).
   */
  @NonNull
  public ImageView getIvPhotoItem() {
    return (ImageView) first;
  }

  /**
   * The selection mark of a photo cell (kinds 7 and 8).
   */
  @NonNull
  public ImageView getIvSelected() {
    return (ImageView) second;
  }

  /**
   * The overlay shown over a selected photo cell (kinds 7 and 8).
   */
  @NonNull
  public View getView() {
    return third;
  }

  /**
   * Inflates a photo grid cell (cell_photo_grid_item, kind 7) under parent without attaching it.
   * Its root is a customView.SquareLayout.
   */
  @NonNull
  public static ItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.cell_photo_grid_item, parent, false);
    int id;
    missingId: {
      id = R.id.ivPhotoItem;
      ImageView ivPhotoItem = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoItem == null) {
        break missingId;
      }

      id = R.id.ivSelected;
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new ItemBinding((ViewGroup) rootView, ivPhotoItem, ivSelected, view, 7);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Binds the swipe viewer's top bar (kind 9): the previous and next buttons and the page text,
   * looked up under rootView, which must itself be a ViewGroup.
   */
  @NonNull
  public static ItemBinding bindViewerTopBar(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnLeft;
      LinearLayout btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btnRight;
      LinearLayout btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.pageText;
      TextView pageText = ViewBindings.findChildViewById(rootView, id);
      if (pageText == null) {
        break missingId;
      }

      return new ItemBinding((ViewGroup) rootView, btnLeft, btnRight, pageText, 9);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * The previous button of the viewer's top bar (kind 9).
   */
  @NonNull
  public LinearLayout getBtnLeft() {
    return (LinearLayout) first;
  }

  /**
   * The next button of the viewer's top bar (kind 9).
   */
  @NonNull
  public LinearLayout getBtnRight() {
    return (LinearLayout) second;
  }

  /**
   * The page text of the viewer's top bar (kind 9).
   */
  @NonNull
  public TextView getPageText() {
    return (TextView) third;
  }
}
