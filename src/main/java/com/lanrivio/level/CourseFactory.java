package com.lanrivio.level;

import com.lanrivio.model.Hole;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the 18-hole course.
 * All holes share the same boundary: x in [40,860], y in [40,520].
 */
public final class CourseFactory {

    /**
     * BX and BY are the top-left corner of the play area that every hole uses.
     */
    private static final double BX = 40, BY = 40;
    /**
     * The boundary spans 40+820 = 860 by 40+480 = 520. That leaves a 40-unit margin inside the
     * 900x560 canvas in Hole. Tee, cup and every obstacle must stay inside this box.
     */
    private static final double BW = 820, BH = 480;

    /**
     * This class only holds the static factory method, so it cannot be instantiated.
     */
    private CourseFactory() {}

    /**
     * Each call builds brand-new Hole and Windmill objects, so every windmill starts again at its
     * startAngle. Hole N is stored at index N-1, the 0-based index that Player's arrays use.
     * Windmill speeds are in rad/s and start angles are in radians. For example, 1.57 puts hole
     * 12's second windmill about a quarter turn ahead of the first. Wall blocks that start at BY
     * share an edge with the top boundary wall, so the ball has no gap to slip through there.
     */
    public static List<Hole> createFullCourse() {
        // The capacity of 18 only presizes the list. Adding more holes still works.
        List<Hole> holes = new ArrayList<>(18);

        // 1 ─ Ligne Droite : pure warm-up, dead straight to the cup.
        holes.add(new LevelBuilder(1, "Ligne Droite", 2, 120, 280, 780, 280)
                .boundary(BX, BY, BW, BH)
                .build());

        // 2 ─ Premier Virage : a wall forces a bend around it.
        holes.add(new LevelBuilder(2, "Premier Virage", 3, 110, 450, 790, 110)
                .boundary(BX, BY, BW, BH)
                // vertical wall in the middle; only the bottom (y>300) is open.
                .wallBlock(420, BY, 14, 260)
                .build());

        // 3 ─ Chicane : two alternating wall gates, slalom required.
        holes.add(new LevelBuilder(3, "Chicane", 3, 90, 280, 810, 280)
                .boundary(BX, BY, BW, BH)
                // From the top wall down to y=300 → blocks the top lane.
                .wallBlock(300, BY, 14, 260)
                // From the bottom wall up to y=260 → blocks the bottom lane.
                .wallBlock(560, 260, 14, 260)
                .build());

        // 4 ─ Le Bunker : a large sandy zone right on the straight line.
        holes.add(new LevelBuilder(4, "Le Bunker", 3, 120, 280, 760, 280)
                .boundary(BX, BY, BW, BH)
                .sand(400, 230, 140, 100)
                .build());

        // 5 ─ Le Portail : central wall chain with a single passable gap.
        holes.add(new LevelBuilder(5, "Le Portail", 4, 90, 120, 810, 460)
                .boundary(BX, BY, BW, BH)
                .wallBlock(420, BY, 14, 210)        // top segment, stops at y=250
                .wallBlock(420, 320, 14, 200)       // bottom segment, starts at y=320
                .sand(150, 380, 160, 90)
                .build());

        // 6 ─ Les Dunes : two sand fields flanking an open middle.
        holes.add(new LevelBuilder(6, "Les Dunes", 4, 90, 90, 810, 490)
                .boundary(BX, BY, BW, BH)
                .sand(300, 140, 160, 100)
                .sand(500, 320, 180, 110)
                .build());

        // 7 ─ La Traversée : a wide water band blocks the direct line.
        holes.add(new LevelBuilder(7, "La Traversée", 4, 90, 280, 810, 280)
                .boundary(BX, BY, BW, BH)
                .water(380, 150, 140, 220)
                .build());

        // 8 ─ Le Lac Coudé : a dog-leg bend around a water pocket.
        holes.add(new LevelBuilder(8, "Le Lac Coudé", 4, 100, 450, 800, 120)
                .boundary(BX, BY, BW, BH)
                .water(350, 250, 250, 150)
                .wallBlock(600, 260, 14, 260)
                .build());

        // 9 ─ L'Île : water flanks narrow middle lane to the cup.
        holes.add(new LevelBuilder(9, "L'Île", 5, 90, 280, 810, 280)
                .boundary(BX, BY, BW, BH)
                .water(380, 40, 140, 180)
                .water(380, 300, 140, 220)
                .build());

        // 10 ─ Le Moulin : a single spinning windmill on the direct line.
        holes.add(new LevelBuilder(10, "Le Moulin", 4, 100, 280, 800, 280)
                .boundary(BX, BY, BW, BH)
                .windmill(450, 280, 110, 10, 1.6, 0)
                .build());

        // 11 ─ Moulin et Sable : a windmill between two sand fields.
        holes.add(new LevelBuilder(11, "Moulin et Sable", 4, 100, 450, 800, 110)
                .boundary(BX, BY, BW, BH)
                .windmill(450, 280, 100, 10, -1.4, 1.0)
                .sand(180, 150, 150, 100)
                .sand(560, 350, 150, 100)
                .build());

        // 12 ─ Double Moulin : two windmills turning in opposite directions, timing required.
        holes.add(new LevelBuilder(12, "Double Moulin", 5, 90, 280, 810, 280)
                .boundary(BX, BY, BW, BH)
                .windmill(340, 280, 90, 10, 1.8, 0)
                .windmill(580, 280, 90, 10, -1.8, 1.57)
                .build());

        // 13 ─ Sable et Eau : a sand zone and a water zone on the diagonal.
        holes.add(new LevelBuilder(13, "Sable et Eau", 4, 100, 120, 800, 460)
                .boundary(BX, BY, BW, BH)
                .sand(200, 300, 160, 120)
                .water(500, 150, 180, 140)
                .build());

        // 14 ─ Le Tremplin: a boost zone near the tee pushes the ball up-right
        //      past a long wall.
        holes.add(new LevelBuilder(14, "Le Tremplin", 4, 90, 450, 810, 90)
                .boundary(BX, BY, BW, BH)
                // Vertical wall at x=300, y from BY to 380; open below.
                .wallBlock(300, BY, 14, 340)
                // Boost zone left of the wall: pushes the ball up-right.
                .boost(120, 400, 80, 60, 1.0, -0.3, 500)
                .build());

        // 15 ─ Le Labyrinthe: three vertical walls with gaps at alternating
        //      ends, a windmill in the top gap of the middle wall.
        holes.add(new LevelBuilder(15, "Le Labyrinthe", 5, 90, 90, 810, 490)
                .boundary(BX, BY, BW, BH)
                // Three blocks, each spanning 300px (gap = 180px). Ball must snake.
                .wallBlock(250, BY, 14, 300)       // top block  → gap at bottom
                .wallBlock(470, 220, 14, 300)      // bottom block → gap at top
                .wallBlock(690, BY, 14, 300)       // top block  → gap at bottom
                .windmill(470, 130, 70, 10, 1.5, 0)
                .sand(700, 380, 120, 100)
                .build());

        // 16 ─ Grand Chelem: three obstacle types stacked in one course.
        //      Sand comes before water, which comes before the windmill.
        holes.add(new LevelBuilder(16, "Grand Chelem", 5, 90, 280, 810, 280)
                .boundary(BX, BY, BW, BH)
                .sand(250, 200, 120, 100)
                .water(420, 150, 140, 220)
                .windmill(650, 280, 90, 10, -1.7, 0.5)
                .build());

        // 17 ─ Le Dédale: a maze of straight walls with multiple turn points,
        //      with a windmill at the end.
        holes.add(new LevelBuilder(17, "Le Dédale", 5, 90, 90, 810, 490)
                .boundary(BX, BY, BW, BH)
                // Zigzag walls create a serpentine path.
                .wallBlock(250, 220, 14, 300)       // block → gap at top
                .wallBlock(470, BY, 14, 300)        // block → gap at bottom
                .wallBlock(690, 220, 14, 300)       // block → gap at top
                .sand(340, 60, 100, 90)
                .sand(560, 380, 100, 90)
                .windmill(690, 130, 70, 10, 2.0, 0)
                .build());

        // 18 ─ Le Grand Final: boss hole. Maximum obstacle density and
        //      tight margins.
        holes.add(new LevelBuilder(18, "Le Grand Final", 6, 90, 280, 810, 280)
                .boundary(BX, BY, BW, BH)
                // Sand trap on the direct line.
                .sand(150, 200, 120, 100)
                // Two water zones on each side leave a narrow lane.
                .water(560, BY, 140, 180)
                .water(560, 340, 140, 180)
                // Windmill in the narrow lane between the water zones.
                .windmill(630, 280, 55, 10, 1.9, 0)
                .build());

        // The returned list is mutable, and so is each Hole's obstacle lists.
        return holes;
    }
}
