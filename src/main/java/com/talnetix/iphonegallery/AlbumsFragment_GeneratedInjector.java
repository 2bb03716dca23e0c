package com.talnetix.iphonegallery;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in the fragment component. Its Hilt base calls it once a context is available
 * to fill AlbumsFragment's injected fields.
 */
@OriginatingElement(topLevelClass = AlbumsFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface AlbumsFragment_GeneratedInjector {
  void injectAlbumsFragment(AlbumsFragment albumsFragment);
}
