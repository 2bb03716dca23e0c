package com.talnetix.iphonegallery;

import com.talnetix.iphonegallery.ui.activity.recyclebin.RecycleBinDetailActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in the activity component. Its Hilt base calls it once a context is available
 * to fill RecycleBinDetailActivity's injected fields.
 */
@OriginatingElement(topLevelClass = RecycleBinDetailActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface RecycleBinDetailActivity_GeneratedInjector {
  void injectRecycleBinDetailActivity(RecycleBinDetailActivity recycleBinDetailActivity);
}
