package com.lanrivio.level;

import com.lanrivio.model.BoostZone;
import com.lanrivio.model.CircleObstacle;
import com.lanrivio.model.Hole;
import com.lanrivio.model.SandZone;
import com.lanrivio.model.Vector2D;
import com.lanrivio.model.Wall;
import com.lanrivio.model.WaterZone;
import com.lanrivio.model.Windmill;

/**
 * Fluent builder used by CourseFactory to declare each level's layout.
 */
public class LevelBuilder {

    /**
     * One Hole is mutated in place, and build() hands out this same instance. Any builder call
     * made after build() changes a hole that is already in use, so use a fresh builder for each
     * hole.
     */
    private final Hole hole;

    public LevelBuilder(int number, String name, int par,
                        double teeX, double teeY, double cupX, double cupY) {
        this.hole = new Hole(number, name, par,
                new Vector2D(teeX, teeY), new Vector2D(cupX, cupY));
    }

    /** Rectangular play area outline. Also updates playAreaX/Y/W/H. */
    public LevelBuilder boundary(double x, double y, double w, double h) {
        // The edges go top, right, bottom, left. Calling boundary twice leaves both outlines in
        // walls, while the play-area fields keep only the last one.
        hole.walls.add(new Wall(x,     y,     x + w, y));
        hole.walls.add(new Wall(x + w, y,     x + w, y + h));
        hole.walls.add(new Wall(x + w, y + h, x,     y + h));
        hole.walls.add(new Wall(x,     y + h, x,     y));
        hole.playAreaX = x;
        hole.playAreaY = y;
        hole.playAreaW = w;
        hole.playAreaH = h;
        return this;
    }

    /** Solid rectangular block. Four wall segments forming a closed box. */
    public LevelBuilder wallBlock(double x, double y, double w, double h) {
        // The block is four zero-thickness segments. For example, (420, 40, 14, 260) outlines x
        // 420..434 and y 40..300.
        hole.walls.add(new Wall(x,     y,     x + w, y));
        hole.walls.add(new Wall(x + w, y,     x + w, y + h));
        hole.walls.add(new Wall(x + w, y + h, x,     y + h));
        hole.walls.add(new Wall(x,     y + h, x,     y));
        return this;
    }

    /** Single wall segment. */
    public LevelBuilder wallSegment(double x1, double y1, double x2, double y2) {
        hole.walls.add(new Wall(x1, y1, x2, y2));
        return this;
    }

    /** Circular bumper obstacle. */
    public LevelBuilder circle(double cx, double cy, double r) {
        hole.circleObstacles.add(new CircleObstacle(cx, cy, r));
        return this;
    }

    /** Rectangular sand trap. */
    public LevelBuilder sand(double x, double y, double w, double h) {
        hole.sandZones.add(new SandZone(x, y, w, h));
        return this;
    }

    /** Rectangular water hazard. */
    public LevelBuilder water(double x, double y, double w, double h) {
        hole.waterZones.add(new WaterZone(x, y, w, h));
        return this;
    }

    /** Rotating windmill obstacle with two blades at 180° apart. */
    public LevelBuilder windmill(double px, double py, double armLength,
                                  double bladeHalfWidth, double angularSpeed, double startAngle) {
        hole.windmills.add(
            new Windmill(px, py, armLength, bladeHalfWidth, angularSpeed, startAngle));
        return this;
    }

    /**
     * Directional boost zone.
     *
     * @param x,y,w,h     bounding rectangle
     * @param dirX,dirY   push direction (normalised internally)
     * @param strength    push strength
     */
    public LevelBuilder boost(double x, double y, double w, double h,
                               double dirX, double dirY, double strength) {
        // Direction normalisation and the zero-length case are handled by BoostZone.
        hole.boostZones.add(new BoostZone(x, y, w, h, dirX, dirY, strength));
        return this;
    }

    /**
     * This returns the builder's own Hole, not a copy.
     */
    public Hole build() {
        return hole;
    }
}
