/*
 * Runnable that defers an AppOpenManager call: mode 0 runs showAdWhenReady and any other mode runs
 * showAdIfNoLoader.
 */
package com.talnetix.iphonegallery;

import com.talnetix.iphonegallery.adsLoad.AppOpenManager;

public final class AppOpenTask implements Runnable {
    public final int mode;

    public final AppOpenManager manager;

    public AppOpenTask(AppOpenManager appOpenManager, int i) {
        this.mode = i;
        this.manager = appOpenManager;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.manager.showAdWhenReady();
                return;
            // Every nonzero mode lands here, including negative values.
            default:
                this.manager.showAdIfNoLoader();
                return;
        }
    }
}
