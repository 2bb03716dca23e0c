/*
 * Hilt entry point installed in the fragment component, letting generated code inject dependencies
 * into a VideoFragment instance.
 */
package com.talnetix.iphonegallery;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = VideoFragment.class)
@GeneratedEntryPoint
public interface VideosFragment_GeneratedInjector {
   void injectVideosFragment(VideoFragment fragment);
}
