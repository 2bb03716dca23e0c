package com.talnetix.iphonegallery;

/**
 * Delegates to the wrapped timeline but marks every returned period and window as a placeholder.
 */
public final class FlaggedTimeline extends ForwardingTimeline {
    public final int variant;

    public FlaggedTimeline(Timeline timeline, int i) {
        super(timeline);
        this.variant = i;
    }

    @Override
    public final Period getPeriod(int i, Period period, boolean z) {
        // Both branches behave identically, so variant does not change the result.
        switch (this.variant) {
            case 0:
                super.getPeriod(i, period, z);
                // Set after delegating, so the wrapped timeline's values are kept and only this
                // flag is forced.
                period.isPlaceholder = true;
                return period;
            default:
                super.getPeriod(i, period, z);
                period.isPlaceholder = true;
                return period;
        }
    }

    @Override
    public final Window2 getWindow(int i, Window2 window, long j) {
        switch (this.variant) {
            case 0:
                super.getWindow(i, window, j);
                window.placeholder = true;
                return window;
            default:
                super.getWindow(i, window, j);
                window.placeholder = true;
                return window;
        }
    }
}
