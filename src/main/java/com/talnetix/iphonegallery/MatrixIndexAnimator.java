/*
 * Animator update listener that changes a single entry of a zoomable image view's 3x3 matrix on
 * each frame. The other eight entries stay as the view currently has them.
 */
package com.talnetix.iphonegallery;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.widget.ImageView;

import com.jsibbold.zoomage.ZoomageView;

public final class MatrixIndexAnimator implements ValueAnimator.AnimatorUpdateListener {

    public final ZoomageView view;
    public final int index;
    public final float[] values;
    public final Matrix matrix;

    public MatrixIndexAnimator(ZoomageView view, int index) {
        this.view = view;
        this.index = index;
        this.values = new float[9];
        this.matrix = new Matrix();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        Matrix currentMatrix = this.matrix;
        ImageView imageView = this.view;
        // Reading the view's live matrix each frame lets animators on different entries run
        // together without undoing each other; e.g. index 0 animating from 1 to 2 alters only
        // horizontal scale.
        currentMatrix.set(imageView.getImageMatrix());
        float[] matrixValues = this.values;
        currentMatrix.getValues(matrixValues);
        matrixValues[this.index] = (Float) animator.getAnimatedValue();
        currentMatrix.setValues(matrixValues);
        imageView.setImageMatrix(currentMatrix);
    }
}
