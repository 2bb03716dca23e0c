/*
 * Keeps overlayView in sceneRoot's overlay while the animator of a Visibility transition runs.
 * While it is shown, transitionView carries it as a tag under save_overlay_view. A forward start
 * adds the view and sets the tag. A forward end, a plain end or a transition cancel clears the tag
 * and removes the view. Pause only takes the view out of the overlay, and resume puts it back. The
 * listener removes itself from the transition when the transition ends.
 */
package com.talnetix.iphonegallery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.Transition;
import androidx.transition.Visibility;

public final class OverlayTransitionListener extends AnimatorListenerAdapter implements ExtendedTransitionListener {

    public final Visibility visibility;
    public final ViewGroup sceneRoot;
    public final View overlayView;
    public final View transitionView;
    /**
     * Starts true, so a cancel that comes before any start still removes the overlay view.
     */
    public boolean attached = true;

    public OverlayTransitionListener(Visibility visibility, ViewGroup sceneRoot, View overlayView, View transitionView) {
        this.visibility = visibility;
        this.sceneRoot = sceneRoot;
        this.overlayView = overlayView;
        this.transitionView = transitionView;
    }

    public final void removeOverlayView() {
        this.transitionView.setTag(R.id.save_overlay_view, null);
        this.sceneRoot.getOverlay().remove(this.overlayView);
        this.attached = false;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        removeOverlayView();
    }

    @Override
    public void onAnimationPause(Animator animator) {
        // Leaves the tag and the attached flag as they are, so onAnimationResume can restore the
        // same view.
        this.sceneRoot.getOverlay().remove(this.overlayView);
    }

    @Override
    public void onAnimationResume(Animator animator) {
        // The view is re-added only if it has no parent. If it gained a parent while paused, the
        // Visibility transition is cancelled instead.
        if (this.overlayView.getParent() == null) {
            this.sceneRoot.getOverlay().add(this.overlayView);
        } else {
            this.visibility.cancel();
        }
    }

    @Override
    public void onAnimationStart(Animator animator, boolean z) {
        // z is the isReverse flag of the animator callback, so only a forward start attaches the
        // overlay.
        if (z) {
            this.transitionView.setTag(R.id.save_overlay_view, this.overlayView);
            this.sceneRoot.getOverlay().add(this.overlayView);
            this.attached = true;
        }
    }

    @Override
    public void onAnimationEnd(Animator animator, boolean z) {
        // A reverse end leaves the overlay in place.
        if (!z) {
            removeOverlayView();
        }
    }

    @Override
    public void onTransitionCancel(Transition transition) {
        if (this.attached) {
            removeOverlayView();
        }
    }

    @Override
    public void onTransitionEnd(Transition transition, boolean z) {
        transition.removeListener(this);
    }

    @Override
    public void onTransitionStart(Transition transition, boolean z) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        transition.removeListener(this);
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }

    @Override
    public void onTransitionStart(Transition transition) {
        throw null;
    }
}
