package com.lanrivio.model;

/**
 * A rotating two-blade windmill obstacle.
 */
public class Windmill {

    public final double pivotX;
    public final double pivotY;
    public final double armLength;
    public final double bladeHalfWidth;
    /** Angular velocity in rad/s. */
    public final double angularSpeed;

    /** Current blade angle in radians (mutated each frame). */
    public double angle;

    /**
     * startAngle is stored as given and is only brought into [0, 2π] by a later update.
     */
    public Windmill(double pivotX, double pivotY, double armLength,
                    double bladeHalfWidth, double angularSpeed, double startAngle) {
        this.pivotX         = pivotX;
        this.pivotY         = pivotY;
        this.armLength      = armLength;
        this.bladeHalfWidth = bladeHalfWidth;
        this.angularSpeed   = angularSpeed;
        this.angle          = startAngle;
    }

    /**
     * The angle wraps only once per call. It therefore stays within [0, 2π] only while
     * |angularSpeed·dt| is below 2π. At 2.0 rad/s, dt must stay under about 3.14 s.
     */
    public void update(double dtSeconds) {
        angle += angularSpeed * dtSeconds;
        if (angle > 2 * Math.PI)       angle -= 2 * Math.PI;
        else if (angle < 0)            angle += 2 * Math.PI;
    }

    /** Tip of blade i (0 or 1). Blade 1 runs 180° opposite blade 0. */
    public double bladeEndX(int bladeIndex) {
        // Adding π may push the angle past 2π, which is harmless because cos and sin are periodic.
        double a = angle + bladeIndex * Math.PI;
        return pivotX + Math.cos(a) * armLength;
    }

    public double bladeEndY(int bladeIndex) {
        double a = angle + bladeIndex * Math.PI;
        return pivotY + Math.sin(a) * armLength;
    }
}
