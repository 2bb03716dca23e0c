/*
 * Animator update listener that interpolates a zoomable image view's matrix. Each frame rebuilds
 * from a fixed base matrix and adds progress-scaled deltas to translation and scale.
 */
package com.talnetix.iphonegallery;

import android.animation.ValueAnimator;
import android.graphics.Matrix;

import com.jsibbold.zoomage.ZoomageView;

public final class ZoomMatrixAnimator implements ValueAnimator.AnimatorUpdateListener {

    public final ZoomageView zoomView;
    public final Matrix endMatrix;
    public final float translateX;
    public final float translateY;
    public final float scaleX;
    public final float scaleY;
    public final Matrix workMatrix;
    public final float[] matrixValues;

    public ZoomMatrixAnimator(ZoomageView view, Matrix matrix, float translateX, float translateY, float scaleX, float scaleY) {
        this.zoomView = view;
        this.endMatrix = matrix;
        this.translateX = translateX;
        this.translateY = translateY;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.workMatrix = new Matrix(view.getImageMatrix());
        this.matrixValues = new float[9];
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float progress = (Float) valueAnimator.getAnimatedValue();
        // Starting from endMatrix every frame, not from the view's current matrix, keeps deltas
        // from piling up; the copy taken from the view in the constructor is overwritten on the
        // first frame.
        workMatrix.set(endMatrix);
        workMatrix.getValues(matrixValues);
        matrixValues[Matrix.MTRANS_X] = matrixValues[Matrix.MTRANS_X] + (translateX * progress);
        matrixValues[Matrix.MTRANS_Y] = matrixValues[Matrix.MTRANS_Y] + (translateY * progress);
        matrixValues[Matrix.MSCALE_X] = matrixValues[Matrix.MSCALE_X] + (scaleX * progress);
        // E.g. base scale 1, scaleY 0.5 and progress 0.4 give 1.2; skew and perspective entries
        // stay as in endMatrix.
        matrixValues[Matrix.MSCALE_Y] = matrixValues[Matrix.MSCALE_Y] + (scaleY * progress);
        workMatrix.setValues(matrixValues);
        zoomView.setImageMatrix(workMatrix);
    }
}
