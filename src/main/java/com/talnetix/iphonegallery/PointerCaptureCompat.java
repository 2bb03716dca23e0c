package com.talnetix.iphonegallery;

import android.view.Window;

public abstract class PointerCaptureCompat {

    public static void setPointerCapture(Window.Callback callback, boolean hasCapture) {
        // Only notifies the callback. Nothing is requested from the window.
        callback.onPointerCaptureChanged(hasCapture);
    }
}
