/*
 * Holds one level's fixed layout: tee and cup positions, the wall and hazard lists that
 * LevelBuilder appends to after construction, and the play-area box that its boundary call sets.
 */
package com.lanrivio.model;

import java.util.ArrayList;
import java.util.List;

/**
 * All static data for one level: walls, obstacles, zones, and tee/cup positions.
 */
public class Hole {

    /**
     * The course boundary at x 40 to 860 and y 40 to 520 leaves a 40-unit margin on every side of
     * this 900 by 560 canvas.
     */
    public static final int    CANVAS_WIDTH    = 900;
    public static final int    CANVAS_HEIGHT   = 560;
    public static final double CUP_RADIUS      = 13;

    public final int number;
    public final int par;
    public final String name;

    public final Vector2D teePosition;
    public final Vector2D cupPosition;

    public final List<Wall>           walls           = new ArrayList<>();
    public final List<CircleObstacle> circleObstacles = new ArrayList<>();
    public final List<Windmill>       windmills       = new ArrayList<>();
    public final List<SandZone>       sandZones       = new ArrayList<>();
    public final List<WaterZone>      waterZones      = new ArrayList<>();
    public final List<BoostZone>      boostZones      = new ArrayList<>();

    /**
     * Bounding box of the inner play area, set from the boundary.
     */
    public double playAreaX, playAreaY, playAreaW, playAreaH;

    /**
     * Lists start empty and the play-area fields stay zero until a builder adds geometry.
     */
    public Hole(int number, String name, int par, Vector2D teePosition, Vector2D cupPosition) {
        this.number      = number;
        this.name        = name;
        this.par         = par;
        this.teePosition = teePosition;
        this.cupPosition = cupPosition;
    }
}
