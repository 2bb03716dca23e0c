package com.talnetix.iphonegallery;

import com.talnetix.iphonegallery.ui.activity.recyclebin.RecycleBinActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in the activity component. Its Hilt base calls it once a context is available
 * to fill RecycleBinActivity's injected fields.
 */
@OriginatingElement(topLevelClass = RecycleBinActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface RecycleBinActivity_GeneratedInjector {
  void injectRecycleBinActivity(RecycleBinActivity recycleBinActivity);
}
