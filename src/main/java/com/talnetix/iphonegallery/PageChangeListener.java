/*
 * ViewPager2 page callback whose behavior is chosen by eventType. With 0 it keeps the pager's
 * current item in step with scrolling and selection. With any other value it moves focus off a
 * pager whose selected page changed.
 */
package com.talnetix.iphonegallery;

import androidx.viewpager2.widget.ViewPager2;

public final class PageChangeListener extends ViewPager2.OnPageChangeCallback {

    public final ViewPager2 pager;
    public final int eventType;

    public PageChangeListener(ViewPager2 pager, int eventType) {
        super();
        this.eventType = eventType;
        this.pager = pager;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (eventType) {
            case 0:
                // Scroll state 0 is idle, so the current item is recomputed only once scrolling
                // settles.
                if (state == 0) {
                    pager.updateCurrentItem();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onPageSelected(int i) {
        switch (eventType) {
            case 0:
                // The index is stored and the accessibility provider notified only on a real
                // change; reselecting the same page does nothing.
                if (pager.mCurrentItem != i) {
                    pager.mCurrentItem = i;
                    pager.mAccessibilityProvider.onSetNewCurrentItem();
                    return;
                }
                return;
            default:
                ViewPager2 viewPager2 = pager;
                // If focus is still inside the pager after clearFocus, it is moved to the
                // RecyclerView with direction 2, View.FOCUS_FORWARD.
                viewPager2.clearFocus();
                if (viewPager2.hasFocus()) {
                    viewPager2.mRecyclerView.requestFocus(2);
                    return;
                }
                return;
        }
    }
}
