package com.lanrivio.model;

import java.awt.Color;

/**
 * A player's identity, their ball instance, per-hole scores, and
 * per-hole completed flags (so isFinished is truly per-hole).
 */
public class Player {

    private final String name;
    private final Color color;
    private Ball ball;

    /** strokesPerHole[i] = strokes taken on hole i (0-based index). */
    private final int[] strokesPerHole;

    /** finishedHole[i] = true once the player has sunk hole i. */
    private final boolean[] finishedHole;

    /**
     * holeCount fixes both array sizes. Every holeIndex passed later must be in 0..holeCount-1, or
     * the array access throws ArrayIndexOutOfBoundsException.
     */
    public Player(String name, Color color, int holeCount) {
        this.name = name;
        this.color = color;
        this.strokesPerHole = new int[holeCount];
        this.finishedHole   = new boolean[holeCount];
        // The ball is created once and is never replaced. resetForNewGame does not move or reset
        // it.
        this.ball = new Ball(color);
    }

    public String getName()  { return name; }
    public Color  getColor() { return color; }
    public Ball   getBall()  { return ball; }

    public void addStroke(int holeIndex)            { strokesPerHole[holeIndex]++; }
    public int  getStrokes(int holeIndex)           { return strokesPerHole[holeIndex]; }
    public void setFinished(int holeIndex, boolean v) { finishedHole[holeIndex] = v; }
    public boolean isFinished(int holeIndex)        { return finishedHole[holeIndex]; }

    public int getTotalStrokes() {
        int sum = 0;
        for (int s : strokesPerHole) sum += s;
        return sum;
    }

    public int getTotalStrokesUpTo(int holeIndexInclusive) {
        int sum = 0;
        // The length check means an index past the last hole sums every hole. A negative index
        // returns 0.
        for (int i = 0; i <= holeIndexInclusive && i < strokesPerHole.length; i++) {
            sum += strokesPerHole[i];
        }
        return sum;
    }

    /**
     * This clears only scores and finished flags. The ball's position and flags are left as they
     * were.
     */
    public void resetForNewGame() {
        for (int i = 0; i < strokesPerHole.length; i++) {
            strokesPerHole[i] = 0;
            finishedHole[i]   = false;
        }
    }
}
