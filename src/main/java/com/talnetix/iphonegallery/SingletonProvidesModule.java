package com.talnetix.iphonegallery;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/**
 * Provisions of the singleton component: the gallery database, the media fetcher, the player
 * preferences DataStore and the application coroutine scope. The generated component builds
 * each in its SwitchingProvider (ids 0, 2, 4 and 5), so the module declares no methods of its
 * own.
 */
@Module
@InstallIn(SingletonComponent.class)
public abstract class SingletonProvidesModule {
}
