/*
 * Keeps a shared AtomicBoolean in step with one bit of the controllable-insets mask each time the
 * platform reports a change.
 */
package com.talnetix.iphonegallery;

import android.view.WindowInsetsController;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ImeVisibilityListener implements WindowInsetsController.OnControllableInsetsChangedListener {
    public final AtomicBoolean imeVisible;

    public ImeVisibilityListener(AtomicBoolean atomicBoolean) {
        this.imeVisible = atomicBoolean;
    }

    @Override // android.view.WindowInsetsController.OnControllableInsetsChangedListener
    public final void onControllableInsetsChanged(WindowInsetsController controller, int insets) {
        // True exactly when bit value 8 is present; for example, insets 9 give true and insets 7
        // give false.
        this.imeVisible.set((insets & 8) != 0);
    }
}
