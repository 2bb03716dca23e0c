/*
 * Calls the snap helper's snapToTargetExistingView once a scroll that actually moved the list
 * comes to rest.
 */
package com.talnetix.iphonegallery;

import androidx.recyclerview.widget.RecyclerView;

public final class SnapOnScrollListener extends RecyclerView.OnScrollListener {
    public boolean pendingSnap;
    public final SnapHelper snapHelper;

    public SnapOnScrollListener(SnapHelper snapHelper) {
        this.snapHelper = snapHelper;
        this.pendingSnap = false;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        // Only a nonzero dx or dy arms the snap, so callbacks with zero deltas cause no snap.
        if (i != 0 || i2 != 0) {
            this.pendingSnap = true;
        }
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
        // State 0 is RecyclerView.SCROLL_STATE_IDLE. Clearing the flag first gives one snap for
        // each scroll that settles.
        if (i == 0 && this.pendingSnap) {
            this.pendingSnap = false;
            this.snapHelper.snapToTargetExistingView();
        }
    }
}
