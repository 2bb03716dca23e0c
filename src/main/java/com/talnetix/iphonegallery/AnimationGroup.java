/*
 * Runs a batch of view animations as one unit. start gives each animator the shared delay,
 * interpolator and listener relay, then starts its view's animation, and cancel stops each
 * animator. The started flag makes a repeated start, or a cancel before any start, do nothing.
 */
package com.talnetix.iphonegallery;

import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.Iterator;

public final class AnimationGroup {

    public Interpolator interpolator;

    public AnimatorListener listener;
    public boolean started;

    /**
     * A negative value keeps each animator's own delay; start only overrides it when this is zero
     * or more.
     */
    public long delay = -1L;

    public final StartEndRelay updateListener = new StartEndRelay(this);

    public final ArrayList animators = new ArrayList<>();

    public final void cancel() {
        if (!started) {
            return;
        }

        final Iterator iterator = animators.iterator();
        while (iterator.hasNext()) {
            ((ViewAnimation) iterator.next()).cancel();
        }

        started = false;
    }

    public final void start() {
        if (started) {
            return;
        }

        for (final ViewAnimation animator : (ArrayList<ViewAnimation>) animators) {
            if (delay >= 0) {
                animator.setDelay(delay);
            }

            if (interpolator != null) {
                View view = (View) animator.viewRef.get();
                if (view != null) {
                    view.animate().setInterpolator(interpolator);
                }
            }

            if (listener != null) {
                // The relay, built with this group, is what gets attached, not listener itself; a
                // null listener leaves each animator's listener as it was.
                animator.setListener(updateListener);
            }

            // A view that its reference no longer returns is skipped without error.
            View view = (View) animator.viewRef.get();
            if (view != null) {
                view.animate().start();
            }
        }

        started = true;
    }
}
