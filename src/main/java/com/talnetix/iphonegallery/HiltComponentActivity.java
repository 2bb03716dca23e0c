/*
 * Base for several Hilt-injected activities: the constructor picks a concrete activity by variant
 * and registers an ActivityHelper for it, and the component accessors lazily build one
 * ActivityComponentManager per instance. componentManager and generatedComponent both go through
 * getActivityComponentManager, which creates the manager on first use under componentLock.
 * onCreate takes the SavedStateHandleHolder from that manager when the application is a Hilt
 * component holder, and onDestroy clears it, so the holder is used only between those two
 * callbacks.
 */
package com.talnetix.iphonegallery;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.talnetix.iphonegallery.ui.activity.AlbumMediaItemActivity;
import com.talnetix.iphonegallery.ui.activity.MediaViewFromIntentActivity;
import com.talnetix.iphonegallery.ui.activity.PlayerActivity;
import com.talnetix.iphonegallery.ui.activity.SplashActivity;
import com.talnetix.iphonegallery.ui.activity.recyclebin.RecycleBinDetailActivity;
import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderActivity;
import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderDetailActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class HiltComponentActivity
        extends BaseActivity2
    implements GeneratedComponentManagerHolder {
  /**
   * Set only in onCreate, and only when the application is a GeneratedComponentManager; it stays
   * null otherwise, which is why onDestroy checks it.
   */
  public SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Volatile so that a thread seeing it non-null outside the lock also sees a fully built manager;
   * it is written only in lazyComponentManager.
   */
  public volatile ActivityComponentManager activityComponentManager;

  // Selects which concrete activity this instance is.
  public final int variant;

  /**
   * Monitor for the double-checked creation of the component manager, one per instance.
   */
  public final Object componentLock;

  public boolean injected;

  public HiltComponentActivity(int variant) {
    super();
    this.variant = variant;
    this.componentLock = new Object();
    this.injected = false;
    // Each case casts this to the activity class for its variant, so a variant that does not match
    // the subclass throws ClassCastException during construction. Any value other than 1 to 6,
    // including 0, takes the default AlbumMediaItemActivity branch.
    switch (variant) {
      case 1:
        registerActivityHelper(new ActivityHelper((MediaViewFromIntentActivity) this, 5));
        return;
      case 2:
        registerActivityHelper(new ActivityHelper((PlayerActivity) this, 9));
        return;
      case 3:
        registerActivityHelper(new ActivityHelper((RecycleBinDetailActivity) this, 11));
        return;
      case 4:
        registerActivityHelper(new ActivityHelper((SecureFolderActivity) this, 13));
        return;
      case 5:
        registerActivityHelper(new ActivityHelper((SecureFolderDetailActivity) this, 14));
        return;
      case 6:
        registerActivityHelper(new ActivityHelper((SplashActivity) this, 17));
        return;
      default:
        registerActivityHelper(new ActivityHelper((AlbumMediaItemActivity) this, 1));
        return;
    }
  }

  /**
   * Double-checked locking: the unlocked read skips the monitor once the manager exists, and the
   * second read inside the lock stops two threads that both saw null from each building one.
   */
  private ActivityComponentManager lazyComponentManager() {
    if (activityComponentManager == null) {
      synchronized (componentLock) {
        if (activityComponentManager == null) {
          activityComponentManager = 
              new ActivityComponentManager(this);
        }
      }
    }
    return activityComponentManager;
  }

  /**
   * Returns the component manager.
   */
  public final ActivityComponentManager getActivityComponentManager() {
    // Every case, and the default, returns the same lazily created manager, so the variant does
    // not change the result.
    switch (variant) {
      default:
        break;
      case 5:
        return lazyComponentManager();
      case 6:
        return lazyComponentManager();
      case 7:
        return lazyComponentManager();
      case 3:
        return lazyComponentManager();
      case 4:
        return lazyComponentManager();
      case 2:
        return lazyComponentManager();
      case 1:
        return lazyComponentManager();
      case 0:
        return lazyComponentManager();
    }
    return lazyComponentManager();
  }

  @Override
  public final GeneratedComponentManager componentManager() {
    // Hands Hilt the same manager as getActivityComponentManager and builds it if this is the
    // first call.
    switch (variant) {
      default:
        break;
      case 5:
        return getActivityComponentManager();
      case 6:
        return getActivityComponentManager();
      case 7:
        return getActivityComponentManager();
      case 3:
        return getActivityComponentManager();
      case 4:
        return getActivityComponentManager();
      case 2:
        return getActivityComponentManager();
      case 1:
        return getActivityComponentManager();
      case 0:
        return getActivityComponentManager();
    }
    return getActivityComponentManager();
  }

  @Override
  public final Object generatedComponent() {
    // The first call here builds the manager if nothing has asked for it yet.
    switch (variant) {
      default:
        break;
      case 5:
        return getActivityComponentManager().generatedComponent();
      case 6:
        return getActivityComponentManager().generatedComponent();
      case 7:
        return getActivityComponentManager().generatedComponent();
      case 3:
        return getActivityComponentManager().generatedComponent();
      case 4:
        return getActivityComponentManager().generatedComponent();
      case 2:
        return getActivityComponentManager().generatedComponent();
      case 1:
        return getActivityComponentManager().generatedComponent();
      case 0:
        return getActivityComponentManager().generatedComponent();
    }
    return getActivityComponentManager().generatedComponent();
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
      Object application = getApplication();
      // The holder is fetched only when the application is itself a Hilt component holder;
      // otherwise savedStateHandleHolder stays null.
      if ((application instanceof GeneratedComponentManager)) {
        savedStateHandleHolder = getActivityComponentManager().getSavedStateHandleHolder();
        // A holder reported invalid is given this activity's default view model creation extras,
        // which are read after super.onCreate has run.
        if (savedStateHandleHolder.isInvalid()) {
          savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
      }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
      // Read into a local and null-checked because onCreate may have left the field unset.
      SavedStateHandleHolder holder = savedStateHandleHolder;
      if (holder != null) {
        holder.clear();
      }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's activity factory wraps the superclass factory, which it receives as the delegate.
    return DefaultViewModelFactories.getActivityFactory(
    this,super.getDefaultViewModelProviderFactory());
  }
}
