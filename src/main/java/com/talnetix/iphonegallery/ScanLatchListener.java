/*
 * Counts down a shared latch once each time a media scan completes, letting a waiting thread block
 * until a known number of scans have reported back. The path and URI are ignored, so a scan that
 * produced no URI still counts as finished. Every type code takes the same action.
 */
package com.talnetix.iphonegallery;

import android.media.MediaScannerConnection;
import android.net.Uri;

import java.util.concurrent.CountDownLatch;

public final class ScanLatchListener implements MediaScannerConnection.OnScanCompletedListener {
    public final int type;
    public final CountDownLatch latch;

    /**
     * The latch count should equal the number of scans awaited: scanning three files with one
     * listener each against a latch of 3 lets await() return after the third callback. Extra
     * callbacks are harmless, since countDown on a latch already at zero does nothing.
     */
    public ScanLatchListener(CountDownLatch countDownLatch, int i) {
        this.type = i;
        this.latch = countDownLatch;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        // All branches are identical, so the type code only tells listeners apart and never
        // changes the outcome.
        switch (this.type) {
            case 0:
                this.latch.countDown();
                return;
            case 1:
                this.latch.countDown();
                return;
            case 2:
                this.latch.countDown();
                return;
            case 3:
                this.latch.countDown();
                return;
            case 4:
                this.latch.countDown();
                return;
            case 5:
                this.latch.countDown();
                return;
            case 6:
                this.latch.countDown();
                return;
            case 7:
                this.latch.countDown();
                return;
            case 8:
                this.latch.countDown();
                return;
            case 9:
                this.latch.countDown();
                return;
            case 10:
                this.latch.countDown();
                return;
            case 11:
                this.latch.countDown();
                return;
            case 12:
                this.latch.countDown();
                return;
            case 13:
                this.latch.countDown();
                return;
            case 14:
                this.latch.countDown();
                return;
            case 15:
                this.latch.countDown();
                return;
            case 16:
                this.latch.countDown();
                return;
            case 17:
                this.latch.countDown();
                return;
            case 18:
                this.latch.countDown();
                return;
            // Negative codes and codes above 18 also count down once.
            default:
                this.latch.countDown();
                return;
        }
    }
}
