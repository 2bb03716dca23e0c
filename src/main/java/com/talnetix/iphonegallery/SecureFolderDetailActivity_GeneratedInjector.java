package com.talnetix.iphonegallery;

import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderDetailActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in the activity component. Its Hilt base calls it once a context is available
 * to fill SecureFolderDetailActivity's injected fields.
 */
@OriginatingElement(topLevelClass = SecureFolderDetailActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface SecureFolderDetailActivity_GeneratedInjector {
  void injectSecureFolderDetailActivity(SecureFolderDetailActivity secureFolderDetailActivity);
}
