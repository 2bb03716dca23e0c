/*
 * Bundles a Uri, an int flags value, a ResourceListener and a string tag, stored exactly as passed
 * without validation or null checks.
 */
package com.talnetix.iphonegallery;

import android.net.Uri;

public final class ResourceRequest {

  public final Uri uri;
  public final int flags;
  public final ResourceListener listener;
  public final String tag;

  public ResourceRequest(Uri uri, int i, ResourceListener resourceListener, String str) {
    this.uri = uri;
    this.flags = i;
    this.listener = resourceListener;
    this.tag = str;
  }

}
