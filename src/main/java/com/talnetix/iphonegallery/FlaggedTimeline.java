/*
 * Timeline wrapper that fills each period and window from the wrapped timeline, then marks the
 * result as a placeholder.
 */
package com.talnetix.iphonegallery;

import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.source.ForwardingTimeline;

public final class FlaggedTimeline extends ForwardingTimeline {
    public final int variant;

    public FlaggedTimeline(Timeline timeline, int i) {
        super(timeline);
        this.variant = i;
    }

    @Override
    public final Timeline.Period getPeriod(int i, Timeline.Period period, boolean z) {
        switch (this.variant) {
            case 0:
                super.getPeriod(i, period, z);
                period.isPlaceholder = true;
                return period;
            default:
                super.getPeriod(i, period, z);
                period.isPlaceholder = true;
                return period;
        }
    }

    @Override
    public final Timeline.Window getWindow(int i, Timeline.Window window, long j) {
        switch (this.variant) {
            case 0:
                super.getWindow(i, window, j);
                window.isPlaceholder = true;
                return window;
            default:
                super.getWindow(i, window, j);
                window.isPlaceholder = true;
                return window;
        }
    }
}
