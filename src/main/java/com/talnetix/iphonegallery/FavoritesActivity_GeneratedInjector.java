package com.talnetix.iphonegallery;

import com.talnetix.iphonegallery.ui.activity.FavoritesActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in the activity component. Its Hilt base calls it once a context is available
 * to fill FavoritesActivity's injected fields.
 */
@OriginatingElement(topLevelClass = FavoritesActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface FavoritesActivity_GeneratedInjector {
  void injectFavoritesActivity(FavoritesActivity favoritesActivity);
}
