/*
 * Base for Hilt-injected fragments: variant 0 is injected as a PhotoGalleryFragment, and any other
 * value as a VideoFragment. On attach, the fragment builds a context wrapper around the host
 * context, then asks its lazily created FragmentComponentManager for the generated component and
 * injects itself once. getContext and onGetLayoutInflater hand out wrapped contexts, so code using
 * them works through this fragment's component. The manager is created under componentLock and is
 * shared by both attach overloads.
 */
package com.talnetix.iphonegallery;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltComponentFragment
        extends Fragment
    implements GeneratedComponentManagerHolder {
  /**
   * Read from the host context at the same time contextWrapper is built. When true, getContext
   * skips the early null return and hands back the wrapper.
   */
  public boolean contextFixDisabled;

  /**
   * Created at most once per instance, on the first attach or getContext call; any later attach
   * must come from the same activity.
   */
  public ContextWrapper contextWrapper;

  public volatile FragmentComponentManager fragmentComponentManager;

  // Selects which concrete fragment this instance is: 0 for photos, otherwise videos.
  public final int variant;

  public final Object componentLock;

  /**
   * Guards injection so that it runs only once, even when both onAttach overloads run.
   */
  public boolean injected;

  public HiltComponentFragment(int variant) {
    super();
    this.variant = variant;
    this.componentLock = new Object();
    this.injected = false;
  }

  /**
   * The null check is repeated inside the lock, so threads that race past the first check build
   * only one manager.
   */
  private FragmentComponentManager lazyFragmentComponentManager() {
    if (fragmentComponentManager == null) {
      synchronized (componentLock) {
        if (fragmentComponentManager == null) {
          fragmentComponentManager = new FragmentComponentManager(this);
        }
      }
    }
    return fragmentComponentManager;
  }

  /**
   * Called in onAttach() to initialize the ContextWrapper.
   */
  public void initContextWrapper() {
    // Only the first call builds the wrapper and reads the flag; later calls keep both values as
    // they are.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Returns the component manager.
   */
  public final FragmentComponentManager getFragmentComponentManager() {
    // Variant 0 goes through the helper, and the other variants repeat the same double-checked
    // creation. Both paths use the same field and lock, so every variant gets one shared manager.
    switch (variant) {
      default:
        break;
      case 0:
        return lazyFragmentComponentManager();
    }
    if (fragmentComponentManager == null) {
      synchronized (componentLock) {
        if (fragmentComponentManager == null) {
          fragmentComponentManager = new FragmentComponentManager(this);
        }
      }
    }
    return fragmentComponentManager;
  }

  /**
   * Called in onAttach() to initialize the ContextWrapper.
   */
  public void initContextWrapperAlt() {
    // Same steps as initContextWrapper; only the variant 0 paths call this copy.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final GeneratedComponentManager componentManager() {
    switch (variant) {
      default:
        break;
      case 0:
        return getFragmentComponentManager();
    }
    return getFragmentComponentManager();
  }

  @Override
  public final Object generatedComponent() {
    switch (variant) {
      default:
        break;
      case 0:
        return getFragmentComponentManager().generatedComponent();
    }
    return getFragmentComponentManager().generatedComponent();
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned into a wrapper built from it and this fragment. Views inflated
    // through it therefore get a context tied to the fragment's component instead of the bare host
    // context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
    this,super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
      ContextWrapper wrapper = contextWrapper;
      // A wrapper from an earlier attach must point at the same activity. Otherwise the check
      // fails, because a fragment reattached to a new activity would keep the old context.
      Preconditions.checkState(
          wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
          "onAttach called multiple times with different Context! "
          + "Hilt Fragments should not be retained.");
      // Variant 0 injects through the photos injector as a PhotoGalleryFragment. The wrapper is
      // set before injection, and injected is set before the injector call, so the other overload
      // adds nothing.
      if (variant == 0) {
        initContextWrapperAlt();
        if (!injected) {
          injected = true;
          ((PhotosFragment_GeneratedInjector) generatedComponent()).injectPhotosFragment((PhotoGalleryFragment) UnsafeCasts.unsafeCast(this));
        }
        return;
      }
      initContextWrapper();
      if (!injected) {
        injected = true;
        ((VideosFragment_GeneratedInjector) generatedComponent()).injectVideosFragment((VideoFragment) UnsafeCasts.unsafeCast(this));
      }
  }

  @Override
  public final Context getContext() {
    // While the fragment has no context and the fix is not disabled, this returns null like a
    // plain Fragment. Otherwise it builds the wrapper if needed and returns it in place of the
    // host context.
    switch (variant) {
      default:
        break;
      case 0:
        if (super.getContext() == null && !contextFixDisabled) {
          return null;
        }
        initContextWrapperAlt();
        return contextWrapper;
    }
    if (super.getContext() == null && !contextFixDisabled) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
      // Mirrors onAttach(Activity) but without the same-activity check; whichever overload runs
      // first does the injection.
      if (variant == 0) {
        initContextWrapperAlt();
        if (!injected) {
          injected = true;
          ((PhotosFragment_GeneratedInjector) generatedComponent()).injectPhotosFragment((PhotoGalleryFragment) UnsafeCasts.unsafeCast(this));
        }
        return;
      }
      initContextWrapper();
      if (!injected) {
        injected = true;
        ((VideosFragment_GeneratedInjector) generatedComponent()).injectVideosFragment((VideoFragment) UnsafeCasts.unsafeCast(this));
      }
  }
}
