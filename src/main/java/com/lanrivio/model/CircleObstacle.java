package com.lanrivio.model;

/**
 * Round bumper the ball bounces off.
 */
public class CircleObstacle {

    public final double cx, cy, radius;

    public CircleObstacle(double cx, double cy, double radius) {
        this.cx     = cx;
        this.cy     = cy;
        this.radius = radius;
    }
}
