/*
 * Hilt entry point installed in the activity component. The generated component implements it, and
 * calling injectMainActivity fills the activity's injected fields.
 */
package com.talnetix.iphonegallery;

import com.talnetix.iphonegallery.ui.activity.MainActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = MainActivity.class)
@GeneratedEntryPoint
public interface MainActivity_GeneratedInjector {
    void injectMainActivity(MainActivity mainActivity);
}
