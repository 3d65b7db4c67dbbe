/*
 * Exercises PhysicsEngine one update call at a time on single balls placed by hand, counting wall
 * bounces, water hazards and holed balls through a Listener. Each hole is built with LevelBuilder
 * around one feature, with its cup far from the action so only that feature acts.
 */
package com.lanrivio.physics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanrivio.level.LevelBuilder;
import com.lanrivio.model.Ball;
import com.lanrivio.model.Hole;

import java.awt.Color;

import org.junit.jupiter.api.Test;

class PhysicsEngineTest {

    private final PhysicsEngine engine = new PhysicsEngine();
    private int bounces, splashes, holed;

    private final PhysicsEngine.Listener listener = new PhysicsEngine.Listener() {
        @Override public void onWallBounce(double wx, double wy) { bounces++; }
        @Override public void onWaterHazard(Ball ball)           { splashes++; }
        @Override public void onHoleIn(Ball ball)                { holed++; }
    };

    /** A hole whose cup sits far away from where the tests roll the ball. */
    private static LevelBuilder course() {
        // Cup at (900, 900), well away from every test ball.
        return new LevelBuilder(1, "Test", 3, 100, 100, 900, 900);
    }

    private static Ball ballAt(double x, double y, double vx, double vy) {
        Ball ball = new Ball(Color.RED);
        ball.placeAt(x, y);
        ball.velocity.set(vx, vy);
        return ball;
    }

    @Test
    void wallReflectsTheBallWithRestitution() {
        Hole hole = course().wallSegment(50, 0, 50, 200).build();
        // Moving at -300 for 0.05 s the ball would travel 15 units to x 45, across the wall at x
        // 50; it must come back slower than 78% of its speed and stay at x 58 or more.
        Ball ball = ballAt(60, 100, -300, 0);
        engine.update(hole, ball, 0.05, listener);
        assertTrue(ball.velocity.x > 0, "bounced back");
        assertTrue(ball.velocity.x < 300 * 0.78, "lost energy");
        assertTrue(ball.position.x >= 58);
        assertEquals(1, bounces);
    }

    @Test
    void sandSlowsTheBallMoreThanTheGreen() {
        Hole hole = course().sand(200, 0, 400, 100).build();
        Ball onSand = ballAt(300, 50, 200, 0);
        // Same speed and step; only the sand rectangle, y 0 to 100, differs between the two balls.
        Ball onGreen = ballAt(300, 150, 200, 0);
        engine.update(hole, onSand, 0.1, listener);
        engine.update(hole, onGreen, 0.1, listener);
        assertTrue(onSand.velocity.x < onGreen.velocity.x);
    }

    @Test
    void waterPutsTheBallBackAtTheStrokeStart() {
        Hole hole = course().water(200, 0, 100, 200).build();
        Ball ball = ballAt(150, 100, 0, 0);
        // placeAt fixes 150 as the stroke start; setting position directly moves the ball without
        // changing it, and 400 × 0.05 = 20 carries it from 195 into the water at 200.
        ball.position.set(195, 100);
        ball.velocity.set(400, 0);
        engine.update(hole, ball, 0.05, listener);
        assertEquals(150, ball.position.x);
        assertFalse(ball.isMoving());
        assertEquals(1, splashes);
    }

    @Test
    void cupCapturesOnlyASlowBall() {
        Hole hole = new LevelBuilder(1, "Test", 2, 100, 100, 300, 100).build();
        Ball fast = ballAt(290, 100, 800, 0);
        // At 800 the ball covers 8 units in 0.01 s and is not captured; at 100 it covers 1 unit
        // and is captured and centred on the cup at x 300.
        engine.update(hole, fast, 0.01, listener);
        assertFalse(fast.inHole);
        Ball slow = ballAt(290, 100, 100, 0);
        engine.update(hole, slow, 0.01, listener);
        assertTrue(slow.inHole);
        assertEquals(1, holed);
        assertEquals(300, slow.position.x);
    }

    @Test
    void boostZonePushesAlongItsDirection() {
        Hole hole = course().boost(200, 0, 200, 200, 0, 1, 500).build();
        Ball ball = ballAt(250, 100, 100, 0);
        // A 500 push along (0, 1) over 0.1 s must give more than 40 of +y speed to a ball that had
        // none.
        engine.update(hole, ball, 0.1, listener);
        assertTrue(ball.velocity.y > 40);
    }

    @Test
    void windmillBladeKnocksTheBall() {
        Hole hole = course().windmill(100, 100, 50, 10, 2.0, 0).build();
        Ball ball = ballAt(130, 112, 0, -20);
        // Touching a blade while moving slowly towards -y, the ball must be sent along +y faster
        // than 20 and counted as a bounce.
        engine.update(hole, ball, 0.01, listener);
        assertTrue(ball.velocity.y > 20, "knocked away faster than it came");
        assertTrue(bounces > 0);
    }
}
