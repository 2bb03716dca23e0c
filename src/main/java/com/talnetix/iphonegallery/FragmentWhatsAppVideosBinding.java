package com.talnetix.iphonegallery;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of a WhatsApp status tab: the status grid, its progress bar and the empty state. The photos
 * tab builds it from fragment_whats_app_photos (kind 0) and the videos tab from
 * fragment_whats_app_videos (kind 1).
 */
public final class FragmentWhatsAppVideosBinding implements ViewBinding {
  /**
   * 0 for the photos tab (rvWhatsAppImages), 1 for the videos tab (rvWhatsAppVideos).
   */
  public final int kind;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlNoData;

  /**
   * rvWhatsAppImages or rvWhatsAppVideos, depending on kind.
   */
  @NonNull
  public final RecyclerView recyclerView;

  public FragmentWhatsAppVideosBinding(@NonNull ConstraintLayout root,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout rlNoData,
      @NonNull RecyclerView recyclerView, int kind) {
    this.root = root;
    this.progressBar = progressBar;
    this.rlNoData = rlNoData;
    this.recyclerView = recyclerView;
    this.kind = kind;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
