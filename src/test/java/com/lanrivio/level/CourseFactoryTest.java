/*
 * Checks that the full course has 18 holes numbered from 1 in order, each with its tee and cup
 * inside the rectangle given by its play area fields.
 */
package com.lanrivio.level;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanrivio.model.Hole;
import com.lanrivio.model.Vector2D;

import java.awt.geom.Rectangle2D;
import java.util.List;

import org.junit.jupiter.api.Test;

class CourseFactoryTest {

    @Test
    void eighteenHolesWithTeeAndCupInsideThePlayArea() {
        List<Hole> course = CourseFactory.createFullCourse();
        assertEquals(18, course.size());
        for (int i = 0; i < course.size(); i++) {
            Hole hole = course.get(i);
            assertEquals(i + 1, hole.number);
            Rectangle2D area = new Rectangle2D.Double(hole.playAreaX, hole.playAreaY,
                    hole.playAreaW, hole.playAreaH);
            // Rectangle2D.contains excludes points on the right and bottom edges, so a spot there
            // would fail.
            for (Vector2D spot : new Vector2D[] {hole.teePosition, hole.cupPosition}) {
                assertTrue(area.contains(spot.x, spot.y), "hole " + hole.number);
            }
        }
    }
}
