package com.talnetix.iphonegallery;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;

/**
 * One of the seventeen view-model key modules of the activity-retained component (with
 * AbstractBase, AbstractBaseMarker, AbstractEmptyHolder, AbstractMarker2, EmptyBase and the other
 * Retained*Module classes). Each adds one view model class to the key set; the generated
 * component lists the whole set in ActivityCImpl.getViewModelKeys(), so the module declares no
 * methods of its own.
 */
@Module
@InstallIn(ActivityRetainedComponent.class)
public abstract class RetainedScopeModule {
}
