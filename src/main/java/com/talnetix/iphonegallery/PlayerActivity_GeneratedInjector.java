package com.talnetix.iphonegallery;

import com.talnetix.iphonegallery.ui.activity.PlayerActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in the activity component. Its Hilt base calls it once a context is available
 * to fill PlayerActivity's injected fields.
 */
@OriginatingElement(topLevelClass = PlayerActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface PlayerActivity_GeneratedInjector {
  void injectPlayerActivity(PlayerActivity playerActivity);
}
