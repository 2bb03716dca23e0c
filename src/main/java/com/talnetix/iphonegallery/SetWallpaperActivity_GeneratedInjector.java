package com.talnetix.iphonegallery;

import com.talnetix.iphonegallery.ui.activity.SetWallpaperActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in the activity component. Its Hilt base calls it once a context is available
 * to fill SetWallpaperActivity's injected fields.
 */
@OriginatingElement(topLevelClass = SetWallpaperActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface SetWallpaperActivity_GeneratedInjector {
  void injectSetWallpaperActivity(SetWallpaperActivity setWallpaperActivity);
}
