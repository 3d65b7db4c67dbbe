package com.lanrivio.physics;

import com.lanrivio.model.Ball;
import com.lanrivio.model.BoostZone;
import com.lanrivio.model.CircleObstacle;
import com.lanrivio.model.Hole;
import com.lanrivio.model.SandZone;
import com.lanrivio.model.Vector2D;
import com.lanrivio.model.Wall;
import com.lanrivio.model.WaterZone;
import com.lanrivio.model.Windmill;

/**
 * Mini-golf physics model. Each {@link #update} call advances the ball
 * by {@code dt} seconds in several sub-steps and resolves obstacles.
 *
 * <p>The engine reports collisions through {@link Listener} callbacks.</p>
 */
public class PhysicsEngine {

    /** Listener for collision events. */
    public interface Listener {
        /** Ball bumps a wall or obstacle at the given point. */
        void onWallBounce(double wx, double wy);

        /** Ball entered a water zone and was reset. */
        void onWaterHazard(Ball ball);

        /** Ball has been holed. */
        void onHoleIn(Ball ball);
    }

    /* ---- Tuning constants ----------------------------------------------- */

    /** Fraction of velocity kept per second on the green. */
    private static final double GREEN_FRICTION_PER_SEC = 0.19;
    /** Fraction of velocity kept per second while inside a {@link SandZone}. */
    private static final double SAND_FRICTION_PER_SEC  = 0.10;

    /** Restitution (bounciness) on wall collisions, 1 = perfect bounce, 0 = static. */
    private static final double WALL_RESTITUTION = 0.78;

    /** Speed below which the ball is considered "stopped". */
    private static final double MIN_SPEED = 4.0;

    /** Cap on ball speed. */
    private static final double MAX_SPEED = 950.0;

    /**
     * Cup capture speed: the ball must arrive at the hole slower than this
     * to be holed.
     */
    private static final double HOLE_CAPTURE_MAX_SPEED = 260.0;

    /** Fraction of the blade speed imparted as a tangential kick by a windmill blade. */
    private static final double WINDMILL_KNOCK = 0.55;

    /** Sub-steps per update to keep wall collisions stable at high speed. */
    private static final int SUBSTEPS = 4;

    /* ---- Public API ----------------------------------------------------- */

    /**
     * Advance the ball by {@code dtSeconds}. No-op if the ball is at rest
     * or is already in the hole.
     */
    public void update(Hole hole, Ball ball, double dtSeconds, Listener listener) {
        // Null arguments, a holed ball or an inactive ball leave all state untouched and fire no
        // listener.
        if (ball == null || hole == null || ball.inHole || !ball.active) return;
        if (!ball.isMoving()) return;

        // Each sub-step covers a quarter of dt. For example, dt 0.016 gives four steps of 0.004,
        // so a ball at MAX_SPEED 950 moves at most 3.8 units per step.
        double sub = dtSeconds / SUBSTEPS;
        for (int i = 0; i < SUBSTEPS; i++) {
            stepOnce(hole, ball, sub, listener);
            // Stop early once the ball is holed or at rest, so later sub-steps neither move a
            // captured ball nor fire onHoleIn again.
            if (ball.inHole || !ball.isMoving()) return;
        }
    }

    /* ---- Internal sub-step ---------------------------------------------- */

    private void stepOnce(Hole hole, Ball ball, double dt, Listener listener) {
        // 1. Integrate position
        ball.position.x += ball.velocity.x * dt;
        ball.position.y += ball.velocity.y * dt;

        // 2. Terrain friction
        boolean inSand = false;
        // Only the first sand zone that contains the ball counts, so overlapping sand zones do not
        // compound friction.
        for (SandZone sz : hole.sandZones) {
            if (sz.contains(ball.position.x, ball.position.y)) {
                inSand = true; break;
            }
        }
        double frictionBase = inSand ? SAND_FRICTION_PER_SEC : GREEN_FRICTION_PER_SEC;
        // Raising the per-second fraction to the power dt makes the decay independent of step
        // size. 0.19^0.25 is about 0.66 per step, and four such steps multiply back to 0.19.
        double factor = Math.pow(frictionBase, dt);    // multiplicative decay over dt
        ball.velocity.scale(factor);

        // 3. Boost zones
        for (BoostZone bz : hole.boostZones) {
            // Overlapping boost zones each add their push. The push is applied after friction, so
            // it is not damped until the next step.
            if (bz.contains(ball.position.x, ball.position.y)) {
                ball.velocity.x += bz.dirX * bz.strength * dt;
                ball.velocity.y += bz.dirY * bz.strength * dt;
            }
        }

        // 4. Speed clamp
        clampSpeed(ball);

        // 5. Wall collisions
        for (Wall w : hole.walls) {
            // Walls are resolved in list order on the already-corrected position. Pushing out of
            // one wall can move the ball into a later wall, which is then handled in the same
            // pass.
            resolveWallCollision(ball, w, listener);
        }

        // 6. Circular obstacles
        for (CircleObstacle c : hole.circleObstacles) {
            resolveCircleCollision(ball, c, listener);
        }

        // 6b. Windmills (two blades each)
        for (Windmill wm : hole.windmills) {
            // Blade indices 0 and 1 are the only ones checked.
            resolveWindmillCollision(ball, wm, 0, listener);
            resolveWindmillCollision(ball, wm, 1, listener);
        }

        // 7. Water hazards — reset to striking position if inside
        for (WaterZone wz : hole.waterZones) {
            if (wz.contains(ball.position.x, ball.position.y)) {
                // Returning here skips cup capture and the stop test for this step.
                ball.placeAt(ball.strokeStartPosition.x, ball.strokeStartPosition.y);
                if (listener != null) listener.onWaterHazard(ball);
                return;
            }
        }

        // 8. Cup capture — the ball must arrive close to the cup AND slowly
        //    enough. Fast-moving putts that pass over the hole are not holed.
        double distToCup = ball.position.distanceTo(hole.cupPosition);
        double speed     = ball.velocity.length();
        // 10.2 is the capture radius around the cup centre. Both conditions must hold, so a fast
        // ball rolling over the cup keeps going.
        if (distToCup < 10.2 && speed < HOLE_CAPTURE_MAX_SPEED) {
            ball.position.set(hole.cupPosition);
            ball.stop();
            ball.inHole = true;
            if (listener != null) listener.onHoleIn(ball);
            return;
        }

        // 9. Final stop threshold
        if (ball.velocity.length() < MIN_SPEED) ball.stop();
    }

    /**
     * Scales the vector down and keeps its direction. For example, a length of 1000 is scaled by
     * 0.95 to 950.
     */
    private void clampSpeed(Ball ball) {
        double len = ball.velocity.length();
        if (len > MAX_SPEED) {
            ball.velocity.scale(MAX_SPEED / len);
        }
    }

    /* ---- Collision helpers ---------------------------------------------- */

    private void resolveWallCollision(Ball ball, Wall w, Listener listener) {
        Vector2D closest = closestPointOnSegment(ball.position.x, ball.position.y,
                w.x1, w.y1, w.x2, w.y2);
        double dx = ball.position.x - closest.x;
        double dy = ball.position.y - closest.y;
        double dist = Math.sqrt(dx * dx + dy * dy);
        // A ball at exactly Ball.RADIUS from the wall counts as not touching.
        if (dist >= Ball.RADIUS) return;

        // Wall normal = direction from wall to ball centre
        double nx, ny;
        if (dist > 1e-6) {
            nx = dx / dist;
            ny = dy / dist;
        } else {
            // Degenerate case — ball exactly on wall line; use perpendicular of segment
            double sx = w.x2 - w.x1, sy = w.y2 - w.y1;
            double slen = Math.sqrt(sx * sx + sy * sy);
            // A zero-length wall with the ball on its point has no usable normal, so the collision
            // is skipped.
            if (slen < 1e-6) return;
            nx = -sy / slen;
            ny =  sx / slen;
            dist = 0;
        }

        // Push ball out of the wall
        double overlap = Ball.RADIUS - dist;
        ball.position.x += nx * overlap;
        ball.position.y += ny * overlap;

        // Reflect velocity component along normal (with restitution)
        double vn = ball.velocity.x * nx + ball.velocity.y * ny;
        // Velocity is reflected only when the ball moves into the wall. A ball already moving away
        // is only pushed out.
        if (vn < 0) {
            // Subtracting (1 + e)·vn·n flips the normal component and scales it by e. For example,
            // vn -100 becomes +78, and the tangential part is unchanged.
            ball.velocity.x -= (1.0 + WALL_RESTITUTION) * vn * nx;
            ball.velocity.y -= (1.0 + WALL_RESTITUTION) * vn * ny;
            // The bounce event fires only above speed 25 after reflection, so gentle grazes are
            // silent.
            if (listener != null && ball.velocity.length() > 25) {
                listener.onWallBounce(closest.x, closest.y);
            }
        }
    }

    private void resolveCircleCollision(Ball ball, CircleObstacle c, Listener listener) {
        double dx = ball.position.x - c.cx;
        double dy = ball.position.y - c.cy;
        double dist = Math.sqrt(dx * dx + dy * dy);
        double minDist = Ball.RADIUS + c.radius;
        // A ball centred exactly on the obstacle centre has no normal and is left overlapping.
        if (dist >= minDist || dist < 1e-6) return;

        double nx = dx / dist, ny = dy / dist;
        double overlap = minDist - dist;
        ball.position.x += nx * overlap;
        ball.position.y += ny * overlap;

        double vn = ball.velocity.x * nx + ball.velocity.y * ny;
        if (vn < 0) {
            ball.velocity.x -= (1.0 + WALL_RESTITUTION) * vn * nx;
            ball.velocity.y -= (1.0 + WALL_RESTITUTION) * vn * ny;
            if (listener != null && ball.velocity.length() > 25) {
                // Reports the corrected ball centre, not the contact point as walls do.
                listener.onWallBounce(ball.position.x, ball.position.y);
            }
        }
    }

    private void resolveWindmillCollision(Ball ball, Windmill wm, int bladeIndex, Listener listener) {
        double tipX = wm.bladeEndX(bladeIndex);
        double tipY = wm.bladeEndY(bladeIndex);
        Vector2D closest = closestPointOnSegment(ball.position.x, ball.position.y,
                wm.pivotX, wm.pivotY, tipX, tipY);
        double dx = ball.position.x - closest.x;
        double dy = ball.position.y - closest.y;
        double dist = Math.sqrt(dx * dx + dy * dy);
        double minDist = Ball.RADIUS + wm.bladeHalfWidth;
        if (dist >= minDist) return;

        // Normal of the blade (perpendicular to blade direction, pointing at ball)
        double nx, ny;
        if (dist > 1e-6) {
            nx = dx / dist; ny = dy / dist;
        } else {
            // A ball centred on the blade axis is pushed towards +x.
            nx = 1; ny = 0; dist = 0;
        }

        // Pop out along normal
        double overlap = minDist - dist;
        ball.position.x += nx * overlap;
        ball.position.y += ny * overlap;

        // Reflect velocity along normal
        double vn = ball.velocity.x * nx + ball.velocity.y * ny;
        if (vn < 0) {
            ball.velocity.x -= (1.0 + WALL_RESTITUTION) * vn * nx;
            ball.velocity.y -= (1.0 + WALL_RESTITUTION) * vn * ny;
        }

        // Tangential kick from blade rotation (perpendicular to windmill→hit arm)
        double armX = closest.x - wm.pivotX;
        double armY = closest.y - wm.pivotY;
        double armLen = Math.sqrt(armX * armX + armY * armY);
        if (armLen > 1e-6) {
            // The tangent is the arm turned by 90 degrees. The sign of angularSpeed sets which way
            // the kick goes.
            double tangentX = -armY / armLen;
            double tangentY =  armX / armLen;
            // Linear speed at the contact is angular speed times arm length. For example, 2 at an
            // arm of 40 gives 80, adding 44 after WINDMILL_KNOCK.
            double bladeSpeed = wm.angularSpeed * armLen;
            ball.velocity.x += tangentX * bladeSpeed * WINDMILL_KNOCK;
            ball.velocity.y += tangentY * bladeSpeed * WINDMILL_KNOCK;
        }
        // The blade kick can exceed MAX_SPEED, so speed is clamped again here.
        clampSpeed(ball);

        // Fires on every blade contact whatever the speed, unlike walls and obstacles.
        if (listener != null) listener.onWallBounce(closest.x, closest.y);
    }

    /* ---- Geometry helpers ----------------------------------------------- */

    private static Vector2D closestPointOnSegment(double px, double py,
            double x1, double y1, double x2, double y2) {
        double dx = x2 - x1, dy = y2 - y1;
        double lenSq = dx * dx + dy * dy;
        // A degenerate segment returns its start point.
        if (lenSq < 1e-9) return new Vector2D(x1, y1);
        double t = ((px - x1) * dx + (py - y1) * dy) / lenSq;
        // Clamping t to [0, 1] keeps the closest point on the segment, endpoints included.
        if (t < 0) t = 0; else if (t > 1) t = 1;
        return new Vector2D(x1 + t * dx, y1 + t * dy);
    }
}
