/*
 * Holds a mutable x/y pair that set and scale change in place, so all holders of one instance see
 * each change; length takes the root of lengthSquared and distanceTo the root of the squared
 * differences, e.g. (0,0) to (3,4) gives 5.
 */
package com.lanrivio.model;

/**
 * Mutable 2D vector in world units, shared by positions and velocities.
 */
public class Vector2D {

    public double x;
    public double y;

    public Vector2D() {}

    public Vector2D(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public void set(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public void set(Vector2D other) { set(other.x, other.y); }

    public double length()        { return Math.sqrt(lengthSquared()); }
    public double lengthSquared() { return x * x + y * y; }

    public void scale(double factor) {
        x *= factor;
        y *= factor;
    }

    public double distanceTo(Vector2D other) {
        double dx = other.x - x, dy = other.y - y;
        return Math.sqrt(dx * dx + dy * dy);
    }
}
