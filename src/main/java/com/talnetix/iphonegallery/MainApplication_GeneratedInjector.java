package com.talnetix.iphonegallery;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in the singleton component. Hilt_MainApplication calls it from onCreate to fill
 * MainApplication's injected fields.
 */
@OriginatingElement(topLevelClass = MainApplication.class)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface MainApplication_GeneratedInjector {
  void injectMainApplication(MainApplication mainApplication);
}
