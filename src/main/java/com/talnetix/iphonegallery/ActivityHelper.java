package com.talnetix.iphonegallery;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;

import com.talnetix.iphonegallery.ui.activity.AlbumMediaItemActivity;
import com.talnetix.iphonegallery.ui.activity.EditActivity;
import com.talnetix.iphonegallery.ui.activity.MainActivity;
import com.talnetix.iphonegallery.ui.activity.MediaViewFromIntentActivity;
import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity;
import com.talnetix.iphonegallery.ui.activity.PermissionActivity;
import com.talnetix.iphonegallery.ui.activity.PlayerActivity;
import com.talnetix.iphonegallery.ui.activity.SearchActivity;
import com.talnetix.iphonegallery.ui.activity.SplashActivity;
import com.talnetix.iphonegallery.ui.activity.recyclebin.RecycleBinDetailActivity;
import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderActivity;
import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderDetailActivity;

/**
 * Context-available listener that the Hilt activity bases register in their constructors. When
 * the activity first gets a context it runs member injection through the activity component.
 * The variant names the activity by its place (counted from 1) in the injector list of
 * MainApplication_HiltComponents.ActivityC, so it must match the activity passed in, or the cast
 * throws ClassCastException.
 */
public final class ActivityHelper implements OnContextAvailableListener {
  private final ComponentActivity activity;

  private final int variant;

  public ActivityHelper(ComponentActivity activity, int variant) {
    this.activity = activity;
    this.variant = variant;
  }

  @Override
  public void onContextAvailable(Context context) {
    switch (variant) {
      case 2:
        // EditActivity keeps no injected flag; a context becomes available once per instance.
        EditActivity editActivity = (EditActivity) activity;
        ((EditActivity_GeneratedInjector) editActivity.generatedComponent())
            .injectEditActivity(editActivity);
        return;
      case 4:
      case 6:
      case 8:
      case 12:
        injectPagedActivity((HiltPagedComponentActivity) activity);
        return;
      default:
        injectComponentActivity((HiltComponentActivity) activity);
    }
  }

  /**
   * Activities over HiltPagedComponentActivity. The flag is set before injecting, so a second
   * dispatch injects nothing.
   */
  private void injectPagedActivity(HiltPagedComponentActivity base) {
    if (base.injected) {
      return;
    }
    base.injected = true;
    Object component = base.generatedComponent();
    switch (variant) {
      case 6:
        ((MediaViewPagerActivity_GeneratedInjector) component)
            .injectMediaViewPagerActivity((MediaViewPagerActivity) base);
        return;
      case 8:
        ((PermissionActivity_GeneratedInjector) component)
            .injectPermissionActivity((PermissionActivity) base);
        return;
      case 12:
        ((SearchActivity_GeneratedInjector) component).injectSearchActivity((SearchActivity) base);
        return;
      default:
        ((MainActivity_GeneratedInjector) component).injectMainActivity((MainActivity) base);
    }
  }

  /**
   * Activities over HiltComponentActivity; variant 1 and any variant not listed inject as
   * AlbumMediaItemActivity.
   */
  private void injectComponentActivity(HiltComponentActivity base) {
    if (base.injected) {
      return;
    }
    base.injected = true;
    Object component = base.generatedComponent();
    switch (variant) {
      case 5:
        ((MediaViewFromIntentActivity_GeneratedInjector) component)
            .injectMediaViewFromIntentActivity((MediaViewFromIntentActivity) base);
        return;
      case 9:
        ((PlayerActivity_GeneratedInjector) component).injectPlayerActivity((PlayerActivity) base);
        return;
      case 11:
        ((RecycleBinDetailActivity_GeneratedInjector) component)
            .injectRecycleBinDetailActivity((RecycleBinDetailActivity) base);
        return;
      case 13:
        ((SecureFolderActivity_GeneratedInjector) component)
            .injectSecureFolderActivity((SecureFolderActivity) base);
        return;
      case 14:
        ((SecureFolderDetailActivity_GeneratedInjector) component)
            .injectSecureFolderDetailActivity((SecureFolderDetailActivity) base);
        return;
      case 17:
        ((SplashActivity_GeneratedInjector) component).injectSplashActivity((SplashActivity) base);
        return;
      default:
        ((AlbumMediaItemActivity_GeneratedInjector) component)
            .injectAlbumMediaItemActivity((AlbumMediaItemActivity) base);
    }
  }
}
