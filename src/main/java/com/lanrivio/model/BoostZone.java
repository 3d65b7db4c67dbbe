package com.lanrivio.model;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;

/**
 * Rectangular zone that pushes a ball in a fixed direction.
 */
public class BoostZone {

    public final Shape shape;
    /** Normalised push direction X component. */
    public final double dirX;
    /** Normalised push direction Y component. */
    public final double dirY;
    /** Push magnitude. */
    public final double strength;

    public BoostZone(double x, double y, double width, double height,
                     double dirX, double dirY, double strength) {
        this.shape     = new Rectangle2D.Double(x, y, width, height);
        // Normalise direction so strength is always consistent.
        double len     = Math.sqrt(dirX * dirX + dirY * dirY);
        // A direction shorter than 1e-9 becomes (0,0), so the zone pushes nothing instead of
        // producing NaN. For example, (1.0, -0.3) has length ≈1.044 and becomes ≈(0.958, -0.287).
        this.dirX      = len > 1e-9 ? dirX / len : 0.0;
        this.dirY      = len > 1e-9 ? dirY / len : 0.0;
        this.strength  = strength;
    }

    /**
     * Rectangle2D insideness counts points on the left and top edges, but not on the right and
     * bottom edges.
     */
    public boolean contains(double px, double py) { return shape.contains(px, py); }
    /**
     * The integer Rectangle is the smallest one that fully encloses the double-precision shape.
     */
    public Rectangle getBounds()                  { return shape.getBounds(); }
}
