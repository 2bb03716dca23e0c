/*
 * Window controller that switches translucent status styling on the window it was built with.
 */
package com.talnetix.iphonegallery;

import android.view.Window;

public final class TranslucentStatusBarController extends WindowControllerApi23 {
    public TranslucentStatusBarController(Window w, TypedWrapper wrapper) {
        super(w, wrapper);
    }

    @Override
    public final void setTranslucentStatus(boolean statusBarIsTrasnlucent) {
        // Turning it on clears one window flag, adds the sign-bit flag and sets system UI flag 16;
        // turning it off only clears that UI flag and leaves the window flags as they are.
        if (statusBarIsTrasnlucent) {
            window.clearFlags(134217728);
            window.addFlags(Integer.MIN_VALUE);
            setSystemUiFlag(16);
        } else {
            clearSystemUiFlag(16);
        }
    }
}
