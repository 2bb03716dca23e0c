/*
 * Registers MainApplication as a Hilt root marked by HiltAndroidApp, by annotating an empty class
 * whose members carry the root's name, package and simple names.
 */
package dagger.hilt.internal.aggregatedroot.codegen;

import dagger.hilt.android.HiltAndroidApp;
import dagger.hilt.internal.aggregatedroot.AggregatedRoot;

/**
 * The root and originating-root values are the same here, so this root is not derived from another
 * root.
 */
@AggregatedRoot(
    root = "com.talnetix.iphonegallery.MainApplication",
    originatingRoot = "com.talnetix.iphonegallery.MainApplication",
    originatingRootPackage = "com.talnetix.iphonegallery",
    originatingRootSimpleNames = "MainApplication",
    rootPackage = "com.talnetix.iphonegallery",
    rootSimpleNames = "MainApplication",
    rootAnnotation = HiltAndroidApp.class
)
public class _com_talnetix_iphonegallery_MainApplication {
}
