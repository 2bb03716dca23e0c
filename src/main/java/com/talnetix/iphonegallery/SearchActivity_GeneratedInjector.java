package com.talnetix.iphonegallery;

import com.talnetix.iphonegallery.ui.activity.SearchActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in the activity component. Its Hilt base calls it once a context is available
 * to fill SearchActivity's injected fields.
 */
@OriginatingElement(topLevelClass = SearchActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface SearchActivity_GeneratedInjector {
  void injectSearchActivity(SearchActivity searchActivity);
}
