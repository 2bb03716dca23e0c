/*
 * Declares the Dagger component tree Hilt uses for the app: a singleton root with
 * retained-activity and service children, activities below the retained component, fragments and
 * views below activities, and view-model and view-with-fragment components further down. A parent
 * reaches a child only through a nested builder module that lists the child as a subcomponent and
 * binds its Builder to the matching Hilt builder interface. Hilt's component managers fetch those
 * builders through the entry-point interfaces each component implements. Scope annotations give
 * each scoped binding one instance per component, and the inject methods fill @Inject members of
 * the listed activities and fragments.
 */
package com.talnetix.iphonegallery;

import com.talnetix.iphonegallery.ui.activity.AlbumMediaItemActivity;
import com.talnetix.iphonegallery.ui.activity.EditActivity;
import com.talnetix.iphonegallery.ui.activity.FavoritesActivity;
import com.talnetix.iphonegallery.ui.activity.MainActivity;
import com.talnetix.iphonegallery.ui.activity.MediaViewFromIntentActivity;
import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity;
import com.talnetix.iphonegallery.ui.activity.PermissionActivity;
import com.talnetix.iphonegallery.ui.activity.PlayerActivity;
import com.talnetix.iphonegallery.ui.activity.SearchActivity;
import com.talnetix.iphonegallery.ui.activity.SetWallpaperActivity;
import com.talnetix.iphonegallery.ui.activity.SplashActivity;
import com.talnetix.iphonegallery.ui.activity.WhatsAppStatusSavedActivity;
import com.talnetix.iphonegallery.ui.activity.recyclebin.RecycleBinActivity;
import com.talnetix.iphonegallery.ui.activity.recyclebin.RecycleBinDetailActivity;
import com.talnetix.iphonegallery.ui.activity.securealbums.PatternActivity;
import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderActivity;
import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderDetailActivity;
import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderItemActivity;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.migration.DisableInstallInCheck;

import javax.inject.Singleton;

/**
 * Serves only as a namespace for the nested component and module types.
 */
public final class MainApplication_HiltComponents {
  /**
   * Private constructor keeps the holder from being instantiated.
   */
  private MainApplication_HiltComponents() {
  }

  @Component(
      modules = {
          ApplicationContextModule.class,
          SingletonBindsModule.class,
          SingletonProvidesModule.class,
          LocaleContextWrapper.class,
          StateFactory.class,
          GalleryMigrations.class,
          StateFactory.class,
          StateFactory.class,
          StateFactory.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements MainApplication_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
    // Fills the application's @Inject members from the root's bindings; the application reaches
    // this method through MainApplication_GeneratedInjector.
    @Override
    public abstract void injectMainApplication(MainApplication application);
  }

  @Subcomponent(
      modules = {
          AbstractMarker2.class,
          AbstractEmptyHolder.class,
          RetainedStateModule.class,
          RetainedProvidersModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          RetainedBindingsModule.class,
          EmptyBase.class,
          RetainedKeysModule.class,
          RetainedScopeModule.class,
          RetainedEntriesModule.class,
          RetainedFactoryModule.class,
          RetainedRegistryModule.class,
          RetainedSourcesModule.class,
          AbstractBaseMarker.class,
          RetainedMappingModule.class,
          RetainedCacheModule.class,
          RetainedSupportModule.class,
          AbstractBase.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // ActivityRetainedCBuilderModule binds this Builder to ActivityRetainedComponentBuilder, which
    // is the type the retained-component manager requests from the root through its entry point.
    @Subcomponent.Builder
    public interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * One instance per activity. It implements every listed activity's injector interface, so each
   * activity casts it to its own injector and calls its inject method. Adding an activity means
   * adding both the interface here and its inject method below.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  @ActivityScoped
  public abstract static class ActivityC implements AlbumMediaItemActivity_GeneratedInjector,
      EditActivity_GeneratedInjector,
      FavoritesActivity_GeneratedInjector,
      MainActivity_GeneratedInjector,
      MediaViewFromIntentActivity_GeneratedInjector,
      MediaViewPagerActivity_GeneratedInjector,
      PermissionActivity_GeneratedInjector,
      PlayerActivity_GeneratedInjector,
      SearchActivity_GeneratedInjector,
      SetWallpaperActivity_GeneratedInjector,
      SplashActivity_GeneratedInjector,
      WhatsAppStatusSavedActivity_GeneratedInjector,
      RecycleBinActivity_GeneratedInjector,
      RecycleBinDetailActivity_GeneratedInjector,
      PatternActivity_GeneratedInjector,
      SecureFolderActivity_GeneratedInjector,
      SecureFolderDetailActivity_GeneratedInjector,
      SecureFolderItemActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Each inject method fills the @Inject members of its declared parameter type from the
    // bindings visible to ActivityC and its ancestors.
    @Override
    public abstract void injectAlbumMediaItemActivity(AlbumMediaItemActivity activity);

    @Override
    public abstract void injectEditActivity(EditActivity activity);

    @Override
    public abstract void injectFavoritesActivity(FavoritesActivity activity);

    @Override
    public abstract void injectMainActivity(MainActivity activity);

    @Override
    public abstract void injectMediaViewFromIntentActivity(MediaViewFromIntentActivity activity);

    @Override
    public abstract void injectMediaViewPagerActivity(MediaViewPagerActivity activity);

    @Override
    public abstract void injectPatternActivity(PatternActivity activity);

    @Override
    public abstract void injectPermissionActivity(PermissionActivity activity);

    @Override
    public abstract void injectPlayerActivity(PlayerActivity activity);

    @Override
    public abstract void injectRecycleBinActivity(RecycleBinActivity activity);

    @Override
    public abstract void injectRecycleBinDetailActivity(RecycleBinDetailActivity activity);

    @Override
    public abstract void injectSearchActivity(SearchActivity activity);

    @Override
    public abstract void injectSecureFolderActivity(SecureFolderActivity activity);

    @Override
    public abstract void injectSecureFolderDetailActivity(SecureFolderDetailActivity activity);

    @Override
    public abstract void injectSecureFolderItemActivity(SecureFolderItemActivity activity);

    @Override
    public abstract void injectSetWallpaperActivity(SetWallpaperActivity activity);

    @Override
    public abstract void injectSplashActivity(SplashActivity activity);

    @Override
    public abstract void injectWhatsAppStatusSavedActivity(WhatsAppStatusSavedActivity activity);

    // ActivityCBuilderModule binds this Builder to ActivityComponentBuilder, and
    // ActivityComponentManager reaches it through the ActivityComponentBuilderEntryPoint on
    // ActivityRetainedC.
    @Subcomponent.Builder
    public interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Declares no modules, so a service injected here resolves dependencies only from SingletonC's
   * bindings and injectable constructors.
   */
  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    public interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Created per fragment under ActivityC. It installs ViewWithFragmentCBuilderModule so views
   * inside a fragment get their own child component that can see fragment bindings.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  @FragmentScoped
  public abstract static class FragmentC implements AlbumsFragment_GeneratedInjector,
      PhotosFragment_GeneratedInjector,
      VideosFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    @Override
    public abstract void injectAlbumsFragment(AlbumsFragment fragment);

    @Override
    public abstract void injectPhotosFragment(PhotoGalleryFragment fragment);

    @Override
    public abstract void injectVideosFragment(VideoFragment fragment);

    @Subcomponent.Builder
    public interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Child of ActivityC for views not tied to a fragment; it is registered through
   * ViewCBuilderModule on ActivityC.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    public interface Builder extends ViewComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
          LocaleContextWrapper.class,
          StateFactory.class,
          AnimatorHolder.class,
          FlowUtils.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          WindowHelper.class,
          RuntimeHelpers.class,
          ViewFinder.class,
          RuntimeHelpers.class,
          RuntimeHelpers.class,
          LifecycleScopeProvider.class,
          ViewFinder.class,
          WindowHelper.class,
          ViewUtils2.class,
          RuntimeHelpers.class,
          RuntimeHelpers.class,
          LifecycleScopeProvider.class,
          ViewFinder.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    public interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Child of FragmentC, so views created inside a fragment can inject both fragment-level and
   * activity-level bindings.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    @Subcomponent.Builder
    public interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  @DisableInstallInCheck
  public interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed on ActivityRetainedC, making ActivityC its child.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  @DisableInstallInCheck
  public interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed on ActivityC, so fragment components hang below activities.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  @DisableInstallInCheck
  public interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  @dagger.Module(
      subcomponents = ViewC.class
  )
  @DisableInstallInCheck
  public interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  @DisableInstallInCheck
  public interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed on SingletonC, so service components are direct children of the root.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  @DisableInstallInCheck
  public interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Installed on ActivityRetainedC, so view-model components are children of the retained
   * component, not of an activity.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  @DisableInstallInCheck
  public interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }
}
