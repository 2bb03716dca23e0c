package com.talnetix.iphonegallery;

import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderItemActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in the activity component. Its Hilt base calls it once a context is available
 * to fill SecureFolderItemActivity's injected fields.
 */
@OriginatingElement(topLevelClass = SecureFolderItemActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface SecureFolderItemActivity_GeneratedInjector {
  void injectSecureFolderItemActivity(SecureFolderItemActivity secureFolderItemActivity);
}
