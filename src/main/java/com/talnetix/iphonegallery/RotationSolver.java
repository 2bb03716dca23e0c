/*
 * Moves a point along a quarter-ellipse around (centerX, centerY). updateAngle maps an input angle
 * to an eased fraction of 90 degrees and caches its sine and cosine, which the position and
 * velocity getters then read. All fields are public and must be set by the caller, and updateAngle
 * must run before any getter.
 */
package com.talnetix.iphonegallery;

public final class RotationSolver {
    public static final double[] SINE_TABLE = new double[91];
    public boolean active;
    public double cosValue;
    public double[] curve;
    public double centerY;
    public double endAngle;
    public double maxAngle;
    public double maxX;
    public double maxY;
    public double minX;
    public double minY;
    public double radiusY;
    public double radiusX;
    public boolean reversed;
    public double scale;
    public double startAngle;
    public double centerX;
    public double growthFactor;
    public double sinValue;

    public final double getVelocityX() {
        double xTerm = radiusY * cosValue;
        double yTerm = -radiusX * sinValue;
        // The (xTerm, yTerm) vector is scaled to length growthFactor; if both radii are zero,
        // hypot is 0 and the result is NaN.
        double norm = growthFactor / Math.hypot(xTerm, yTerm);
        return (reversed ? -xTerm : xTerm) * norm;
    }

    public final double getVelocityY() {
        double xTerm = radiusY * cosValue;
        double yTerm = -radiusX * sinValue;
        double norm = growthFactor / Math.hypot(xTerm, yTerm);
        return (reversed ? -yTerm : yTerm) * norm;
    }

    public final double interpolateX(double angle) {
        double t = (angle - startAngle) * scale;
        return minX + (maxX - minX) * t;
    }

    public final double interpolateY(double angle) {
        double t = (angle - startAngle) * scale;
        return minY + (maxY - minY) * t;
    }

    public final double getPositionX() {
        return centerX + radiusX * cosValue;
    }

    public final double getPositionY() {
        return centerY + radiusY * sinValue;
    }

    public final void updateAngle(double angle) {
        // Reversed runs measure back from endAngle, so delta still rises toward 1 as the run
        // progresses when scale is the reciprocal of the angle span.
        double diff = reversed ? endAngle - angle : angle - startAngle;
        double delta = diff * scale;

        // Ease through the lookup curve with linear interpolation between samples
        double easedValue;
        if (delta <= 0.0f) {
            easedValue = 0.0f;
        } else if (delta >= 1.0f) {
            easedValue = 1.0f;
        } else {
            // With 5 curve samples and delta 0.3, position is 1.2, index 1 and ratio 0.2. The
            // clamps above keep index+1 in bounds, but curve needs at least two samples.
            double position = delta * (curve.length - 1);
            int index = (int) position;
            double ratio = position - index;
            double y1 = curve[index];
            double y2 = curve[index + 1];
            easedValue = y1 + ratio * (y2 - y1);
        }

        // An eased value from 0 to 1 becomes an angle from 0 to π/2.
        double radians = easedValue * Math.PI / 2;
        sinValue = Math.sin(radians);
        cosValue = Math.cos(radians);
    }
}
