/*
 * Binds the views of one video grid cell so an adapter can reach them without repeated lookups.
 * inflate builds the layout unattached and passes it to bind, which looks up each required child
 * by id in turn. The first child that is absent ends the search, and its resource name goes into a
 * NullPointerException. The constructor only stores the views it is given.
 */
package com.talnetix.iphonegallery;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

/**
 * Views of one video cell in a grid (cell_video_grid_item): thumbnail, duration strip, selection
 * mark and selection overlay. The root is a customView.SquareLayout, held as a ViewGroup.
 */
public final class VideoItemBinding implements ViewBinding {
  @NonNull
  public final ViewGroup root;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final ImageView ivVideoItem;

  @NonNull
  public final LinearLayout linearLayoutVideoDuration;

  @NonNull
  public final TextView tvVideoDuration;

  /**
   * The overlay shown over a selected cell.
   */
  @NonNull
  public final View view;

  public VideoItemBinding(@NonNull ViewGroup root, @NonNull ImageView ivSelected,
      @NonNull ImageView ivVideoItem, @NonNull LinearLayout linearLayoutVideoDuration,
      @NonNull TextView tvVideoDuration, @NonNull View view) {
    this.root = root;
    this.ivSelected = ivSelected;
    this.ivVideoItem = ivVideoItem;
    this.linearLayoutVideoDuration = linearLayoutVideoDuration;
    this.tvVideoDuration = tvVideoDuration;
    this.view = view;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /**
   * Inflates cell_video_grid_item under parent without attaching it, as a RecyclerView adapter
   * needs.
   */
  @NonNull
  public static VideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View root = inflater.inflate(R.layout.cell_video_grid_item, parent, false);
    return bind(root);
  }

  @NonNull
  private static VideoItemBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so on a miss it still holds the id that was just searched for.
    int id;
    // The labelled block lets every failed lookup jump straight to the error path below; only a
    // complete set of children reaches the return.
    missingId: {
      id = R.id.ivSelected;
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.ivVideoItem;
      ImageView ivVideoItem = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoItem == null) {
        break missingId;
      }

      id = R.id.linearLayoutVideoDuration;
      LinearLayout linearLayoutVideoDuration = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutVideoDuration == null) {
        break missingId;
      }

      id = R.id.tvVideoDuration;
      TextView tvVideoDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoDuration == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // rootView is cast to ViewGroup here, so a layout whose root is not a ViewGroup fails with
      // ClassCastException instead of the missing-view error.
      return new VideoItemBinding((ViewGroup) rootView, ivSelected, ivVideoItem,
          linearLayoutVideoDuration, tvVideoDuration, view);
    }
    // Reports the missing child by its resource name rather than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
