/*
 * Hilt installs this entry point in ActivityComponent, so the activity component implements it and
 * performs the injection.
 */
package com.talnetix.iphonegallery;

import com.talnetix.iphonegallery.ui.activity.WhatsAppStatusSavedActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point that injects {@link WhatsAppStatusSavedActivity}.
 */
@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
@OriginatingElement(
    topLevelClass = WhatsAppStatusSavedActivity.class
)
public interface WhatsAppStatusSavedActivity_GeneratedInjector {
  /**
   * Fills the injected members of the given activity from the activity component.
   */
  void injectWhatsAppStatusSavedActivity(WhatsAppStatusSavedActivity arg0);
}
