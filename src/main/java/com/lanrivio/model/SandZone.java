package com.lanrivio.model;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;

/**
 * Rectangular sand trap that slows the ball down.
 */
public class SandZone {

    public final Shape shape;

    public SandZone(double x, double y, double width, double height) {
        this.shape = new Rectangle2D.Double(x, y, width, height);
    }

    public boolean contains(double px, double py) { return shape.contains(px, py); }
}
