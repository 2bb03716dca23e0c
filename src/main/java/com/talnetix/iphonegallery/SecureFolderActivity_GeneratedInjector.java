package com.talnetix.iphonegallery;

import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in the activity component. Its Hilt base calls it once a context is available
 * to fill SecureFolderActivity's injected fields.
 */
@OriginatingElement(topLevelClass = SecureFolderActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface SecureFolderActivity_GeneratedInjector {
  void injectSecureFolderActivity(SecureFolderActivity secureFolderActivity);
}
