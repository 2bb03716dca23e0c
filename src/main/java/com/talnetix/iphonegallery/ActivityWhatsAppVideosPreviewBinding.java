package com.talnetix.iphonegallery;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Views of the WhatsApp video status preview (activity_whats_app_videos_preview): the pager and the
 * two included bars.
 */
public final class ActivityWhatsAppVideosPreviewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final BottomActionToolsBinding bottomActionWhatsAppLayoutTools;

  @NonNull
  public final TopViewBinding topView;

  @NonNull
  public final ViewPager2 viewPagerVideo;

  /**
   * WhatsAppVideosPreviewDelegate checks that rlBottomView and rlTopView exist but passes neither.
   */
  public ActivityWhatsAppVideosPreviewBinding(@NonNull RelativeLayout root,
      @NonNull BottomActionToolsBinding bottomActionWhatsAppLayoutTools,
      @NonNull TopViewBinding topView, @NonNull ViewPager2 viewPagerVideo) {
    this.root = root;
    this.bottomActionWhatsAppLayoutTools = bottomActionWhatsAppLayoutTools;
    this.topView = topView;
    this.viewPagerVideo = viewPagerVideo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
