/*
 * Holds nine views of a ConstraintLayout-rooted layout with a button, a text field, three icons
 * and two lists, set once in the constructor; four getters hand back fields under the layout's own
 * id names.
 */
package com.talnetix.iphonegallery;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class SearchPanelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final ConstraintLayout innerLayout;

  @NonNull
  public final EditText searchText;

  @NonNull
  public final ImageView leadingIcon;

  @NonNull
  public final ImageView trailingIcon;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final RecyclerView firstList;

  @NonNull
  public final RecyclerView secondList;

  public SearchPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton actionButton, @NonNull ConstraintLayout innerLayout,
      @NonNull EditText searchText, @NonNull ImageView leadingIcon, @NonNull ImageView trailingIcon,
      @NonNull ImageView clearIcon, @NonNull RecyclerView firstList,
      @NonNull RecyclerView secondList) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.innerLayout = innerLayout;
    this.searchText = searchText;
    this.leadingIcon = leadingIcon;
    this.trailingIcon = trailingIcon;
    this.clearIcon = clearIcon;
    this.firstList = firstList;
    this.secondList = secondList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Returns innerLayout itself, the nested ConstraintLayout, not rootView.
   */
  public ConstraintLayout getClPhotoView() {
    return innerLayout;
  }

  /**
   * Returns the searchText field; reading or writing its text here and through the field acts on
   * one EditText.
   */
  public EditText getEtReviewFeedback() {
    return searchText;
  }

  /**
   * getIvCameraPlus maps to trailingIcon and getIvPlus below to clearIcon; leadingIcon,
   * actionButton and both lists have no getter and are read through their fields.
   */
  public ImageView getIvCameraPlus() {
    return trailingIcon;
  }

  public ImageView getIvPlus() {
    return clearIcon;
  }
}
