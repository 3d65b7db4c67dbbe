package com.lanrivio.model;

import java.awt.Color;

/**
 * Physics state of a single golf ball. All coordinates are in world units
 * (same system as Hole).
 */
public class Ball {

    public static final double RADIUS = 8;

    public final Vector2D position = new Vector2D();
    public final Vector2D velocity = new Vector2D();

    /** Position at the start of the current stroke. */
    public final Vector2D strokeStartPosition = new Vector2D();

    public Color color;
    public boolean inHole = false;
    public boolean active = true;

    public Ball(Color color) {
        this.color = color;
    }

    /**
     * This also resets the stroke start and inHole, but leaves active untouched.
     */
    public void placeAt(double x, double y) {
        position.set(x, y);
        velocity.set(0, 0);
        strokeStartPosition.set(x, y);
        inHole = false;
    }

    public void markStrokeStart() {
        strokeStartPosition.set(position);
    }

    /**
     * Comparing squared length avoids a sqrt. The value 0.09 means a speed above 0.3.
     */
    public boolean isMoving() {
        // Slightly above zero so floating-point dust doesn't keep the ball "moving".
        return velocity.lengthSquared() > 0.09;
    }

    public void stop() {
        velocity.set(0, 0);
    }
}
