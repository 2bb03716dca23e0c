package com.talnetix.iphonegallery;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of one album row in list mode (cell_albums_list_item): thumbnail, SD card badge, selection
 * mark, name, item count, path and separator.
 */
public final class AlbumsListItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * The SD card badge, shown for albums outside internal storage.
   */
  @NonNull
  public final ImageView imageCamara;

  @NonNull
  public final ImageView ivAlbumsItem;

  @NonNull
  public final ImageView ivSelection;

  @NonNull
  public final TextView tvAlbumPath;

  @NonNull
  public final TextView tvAlbumsName;

  @NonNull
  public final TextView tvTotalItem;

  /**
   * The separator line.
   */
  @NonNull
  public final View view;

  public AlbumsListItemBinding(@NonNull ConstraintLayout root, @NonNull ImageView imageCamara,
      @NonNull ImageView ivAlbumsItem, @NonNull ImageView ivSelection,
      @NonNull TextView tvAlbumPath, @NonNull TextView tvAlbumsName, @NonNull TextView tvTotalItem,
      @NonNull View view) {
    this.root = root;
    this.imageCamara = imageCamara;
    this.ivAlbumsItem = ivAlbumsItem;
    this.ivSelection = ivSelection;
    this.tvAlbumPath = tvAlbumPath;
    this.tvAlbumsName = tvAlbumsName;
    this.tvTotalItem = tvTotalItem;
    this.view = view;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
