package com.talnetix.iphonegallery;

import com.talnetix.iphonegallery.ui.activity.EditActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in the activity component. Its Hilt base calls it once a context is available
 * to fill EditActivity's injected fields.
 */
@OriginatingElement(topLevelClass = EditActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface EditActivity_GeneratedInjector {
  void injectEditActivity(EditActivity editActivity);
}
