/*
 * Base for four Hilt-injected activities built on BaseActivity. The variant passed to the
 * constructor chooses which one, and the constructor registers an ActivityHelper for the matching
 * subclass. Component access goes through getActivityComponentManager, which lazily creates one
 * ActivityComponentManager per instance under componentLock. onCreate obtains a
 * SavedStateHandleHolder from that manager when the application is a Hilt component holder, and
 * onDestroy clears it.
 */
package com.talnetix.iphonegallery;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.talnetix.iphonegallery.ui.activity.MainActivity;
import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity;
import com.talnetix.iphonegallery.ui.activity.PermissionActivity;
import com.talnetix.iphonegallery.ui.activity.SearchActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class HiltPagedComponentActivity
        extends BaseActivity
    implements GeneratedComponentManagerHolder {
  /**
   * Null until onCreate finds a Hilt application; onDestroy relies on that null check.
   */
  public SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Volatile so the unlocked first read in lazyComponentManager sees a fully built manager.
   */
  public volatile ActivityComponentManager activityComponentManager;

  // Selects which concrete activity this instance is.
  public final int variant;

  public final Object componentLock;

  public boolean injected;

  public HiltPagedComponentActivity(int variant) {
    super();
    this.variant = variant;
    this.componentLock = new Object();
    this.injected = false;
    // Casting this to the activity for the variant throws ClassCastException if the subclass
    // passes a mismatched number. Values other than 1 to 3 fall through to the MainActivity
    // branch.
    switch (variant) {
      case 1:
        registerActivityHelper(new ActivityHelper((MediaViewPagerActivity) this, 6));
        return;
      case 2:
        registerActivityHelper(new ActivityHelper((PermissionActivity) this, 8));
        return;
      case 3:
        registerActivityHelper(new ActivityHelper((SearchActivity) this, 12));
        return;
      default:
        registerActivityHelper(new ActivityHelper((MainActivity) this, 4));
        return;
    }
  }

  /**
   * Returns the component manager.
   */
  public final ActivityComponentManager getActivityComponentManager() {
    // All cases and the default return the same lazily created manager.
    switch (variant) {
      default:
        break;
      case 2:
        return lazyComponentManager();
      case 3:
        return lazyComponentManager();
      case 4:
        return lazyComponentManager();
    }
    return lazyComponentManager();
  }

  @Override
  public final GeneratedComponentManager componentManager() {
    switch (variant) {
      default:
        break;
      case 2:
        return getActivityComponentManager();
      case 3:
        return getActivityComponentManager();
      case 4:
        return getActivityComponentManager();
    }
    return getActivityComponentManager();
  }

  @Override
  public final Object generatedComponent() {
    switch (variant) {
      default:
        break;
      case 2:
        return getActivityComponentManager().generatedComponent();
      case 3:
        return getActivityComponentManager().generatedComponent();
      case 4:
        return getActivityComponentManager().generatedComponent();
    }
    return getActivityComponentManager().generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's activity factory wraps the superclass factory, which it receives as the delegate.
    return DefaultViewModelFactories.getActivityFactory(
    this,super.getDefaultViewModelProviderFactory());
  }

  /**
   * The null check is repeated inside the lock, so threads racing past the first check build only
   * one manager.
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

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
      Object application = getApplication();
      if ((application instanceof GeneratedComponentManager)) {
        savedStateHandleHolder = getActivityComponentManager().getSavedStateHandleHolder();
        // Only a holder reported invalid gets the default creation extras, which are read after
        // super.onCreate.
        if (savedStateHandleHolder.isInvalid()) {
          savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
      }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
      // The local copy and null check cover activities whose application is not a Hilt component
      // holder.
      SavedStateHandleHolder holder = savedStateHandleHolder;
      if (holder != null) {
        holder.clear();
      }
  }
}
