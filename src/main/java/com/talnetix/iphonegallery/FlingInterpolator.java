/*
 * Interpolator that hands value and interpolation queries to its active curve, which the
 * constructor and setup both point at the spline curve. setup maps a move from x1 to x2 onto that
 * curve, flipping it when x1 is greater so that configure gets a non-negative distance.
 */
package com.talnetix.iphonegallery;

public final class FlingInterpolator extends AbstractInterpolator {
    public final SplineCurve splineInterpolator;
    public FallbackCurve fallbackInterpolator;
    public ActiveCurve activeInterpolator;

    public FlingInterpolator() {
        SplineCurve curve = new SplineCurve();
        curve.reversed = false;
        splineInterpolator = curve;
        activeInterpolator = splineInterpolator;
    }

    @Override
    public float getValue() {
        return activeInterpolator.getValue();
    }

    public void setup(
            float x1,
            float x2,
            float velocityX,
            float maxXDelta,
            float cx1,
            float cx2) {

        this.activeInterpolator = splineInterpolator;
        splineInterpolator.startValue = x1;
        // For example, x1 = 100, x2 = 40 and velocityX = -500 set reversed and call configure(500,
        // 60, cx1, cx2, maxXDelta).
        splineInterpolator.reversed = x1 > x2;
        if (splineInterpolator.reversed) {
            splineInterpolator.configure(-velocityX, x1 - x2, cx1, cx2, maxXDelta);
        } else {
            splineInterpolator.configure(velocityX, x2 - x1, cx1, cx2, maxXDelta);
        }
    }

    @Override
    public float getInterpolation(float timeF) {
        return activeInterpolator.getInterpolation(timeF);
    }
}
