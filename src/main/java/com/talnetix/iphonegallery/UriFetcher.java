/*
 * Callback that turns the input stream read for a URI into a result object, and may throw
 * IOException.
 */
package com.talnetix.iphonegallery;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public interface UriFetcher {
    Object fetch(Uri uri, InputStream responseReader) throws IOException;
}
