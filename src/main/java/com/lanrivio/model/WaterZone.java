package com.lanrivio.model;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;

/**
 * Rectangular water hazard: the ball goes back to where the stroke started.
 */
public class WaterZone {

    public final Shape shape;

    public WaterZone(double x, double y, double width, double height) {
        this.shape = new Rectangle2D.Double(x, y, width, height);
    }

    public boolean contains(double px, double py) { return shape.contains(px, py); }
}
