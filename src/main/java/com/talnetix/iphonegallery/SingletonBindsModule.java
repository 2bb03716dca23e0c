package com.talnetix.iphonegallery;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/**
 * Repository bindings of the singleton component: the media repository and the edit-image
 * repository. The generated component holds them as bindMediaRepositoryProvider and
 * bindEditImageRepositoryProvider, each a single instance, so the module declares no methods of
 * its own.
 */
@Module
@InstallIn(SingletonComponent.class)
public abstract class SingletonBindsModule {
}
