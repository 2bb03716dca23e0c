/*
 * Helpers over the View content-receiving API that convert between the platform ContentInfo and
 * the project's wrapper type.
 */
package com.talnetix.iphonegallery;

import android.view.ContentInfo;
import android.view.View;

import java.util.Objects;

public abstract class ReceiveContentCompat {

    public static String[] getReceiveMimeTypes(View view) {
        return view.getReceiveContentMimeTypes();
    }

    public static void setReceiveContentListener(View view, String[] mimeTypes, ContentReceiver receiver) {
        // A null receiver clears the listener for these types; otherwise the receiver is adapted
        // to the platform listener interface.
        if (receiver == null) {
            view.setOnReceiveContentListener(mimeTypes, null);
        } else {
            view.setOnReceiveContentListener(mimeTypes, new ContentReceiverAdapter(receiver));
        }
    }

    public static ContentInfoWrapper performReceiveContent(View view, ContentInfoWrapper contentInfoCompat) {
        ContentInfo contentInfo = contentInfoCompat.impl.toContentInfo();
        Objects.requireNonNull(contentInfo);
        ContentInfo performReceiveContent = view.performReceiveContent(contentInfo);
        // A null result means the view consumed everything; the same object back lets the caller's
        // wrapper be returned instead of building a new one.
        if (performReceiveContent == null) {
            return null;
        } else {
            return performReceiveContent == contentInfo
                    ? contentInfoCompat
                    : new ContentInfoWrapper(new ItemClickListener3(performReceiveContent));
        }
    }
}
