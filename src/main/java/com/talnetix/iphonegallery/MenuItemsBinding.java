/*
 * Keeps fixed references to the overflow menu's views, each stored once by the constructor in a
 * final field, so code that shows the menu reaches every entry and separator directly; getRoot
 * exposes the outer LinearLayout for the ViewBinding contract.
 */
package com.talnetix.iphonegallery;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

/**
 * Views of the gallery overflow menu (popup_menu_gallery): one LinearLayout per entry and the
 * separators between them.
 */
public final class MenuItemsBinding implements ViewBinding {
  /**
   * The outer layout that holds the menu; getRoot returns this same object.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView ivChangeView;

  @NonNull
  public final LinearLayout menuItemChangeView;

  @NonNull
  public final LinearLayout menuItemColumnCount;

  @NonNull
  public final LinearLayout menuItemFavorites;

  @NonNull
  public final LinearLayout menuItemRecycleBin;

  @NonNull
  public final LinearLayout menuItemSecureAlbums;

  @NonNull
  public final LinearLayout menuItemSetting;

  @NonNull
  public final LinearLayout menuItemSortBy;

  /**
   * Separator shown with the change-view entry; viewColumnCount and viewSetting likewise.
   */
  @NonNull
  public final View viewChangeView;

  @NonNull
  public final View viewColumnCount;

  @NonNull
  public final View viewSetting;

  public MenuItemsBinding(@NonNull LinearLayout root, @NonNull ImageView ivChangeView,
      @NonNull LinearLayout menuItemChangeView, @NonNull LinearLayout menuItemColumnCount,
      @NonNull LinearLayout menuItemFavorites, @NonNull LinearLayout menuItemRecycleBin,
      @NonNull LinearLayout menuItemSecureAlbums, @NonNull LinearLayout menuItemSetting,
      @NonNull LinearLayout menuItemSortBy, @NonNull View viewChangeView,
      @NonNull View viewColumnCount, @NonNull View viewSetting) {
    this.root = root;
    this.ivChangeView = ivChangeView;
    this.menuItemChangeView = menuItemChangeView;
    this.menuItemColumnCount = menuItemColumnCount;
    this.menuItemFavorites = menuItemFavorites;
    this.menuItemRecycleBin = menuItemRecycleBin;
    this.menuItemSecureAlbums = menuItemSecureAlbums;
    this.menuItemSetting = menuItemSetting;
    this.menuItemSortBy = menuItemSortBy;
    this.viewChangeView = viewChangeView;
    this.viewColumnCount = viewColumnCount;
    this.viewSetting = viewSetting;
  }

  /**
   * Returns the root field, so repeated calls give the same LinearLayout, typed as View for the
   * ViewBinding interface.
   */
  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
