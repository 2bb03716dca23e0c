/*
 * Declares a Hilt entry point, installed in the activity component, through which an
 * AlbumMediaItemActivity instance receives its injected dependencies.
 */
package com.talnetix.iphonegallery;

import com.talnetix.iphonegallery.ui.activity.AlbumMediaItemActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = AlbumMediaItemActivity.class)
@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
public interface AlbumMediaItemActivity_GeneratedInjector {
    /**
     * The Hilt-generated activity component implements this to fill the activity's injected
     * fields.
     */
    void injectAlbumMediaItemActivity(AlbumMediaItemActivity albumMediaItemActivity);
}
