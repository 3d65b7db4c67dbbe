/*
 * Runs GameController headless on one or two small holes with sound off, Ann then Bob. Strokes go
 * through applyStroke and the loop is stepped by hand at 1/60 s, while a GameListener records who
 * starts each hole, water penalties and the final standings. The leaderboard file is deleted
 * before each test so the saved-winner check sees only this game.
 */
package com.lanrivio.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanrivio.audio.SoundManager;
import com.lanrivio.level.LevelBuilder;
import com.lanrivio.model.Ball;
import com.lanrivio.model.Hole;
import com.lanrivio.model.Player;
import com.lanrivio.score.ScoreEntry;
import com.lanrivio.score.ScoreManager;

import java.awt.Color;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GameControllerTest {

    private final Player ann = new Player("Ann", Color.RED, 2);
    private final Player bob = new Player("Bob", Color.BLUE, 2);
    private final List<Player> firstPlayers = new ArrayList<Player>();
    private List<Player> standings;
    private int penalties;

    private final GameListener listener = new GameListener() {
        @Override public void onHoleStarted(Hole hole, Player currentPlayer) { firstPlayers.add(currentPlayer); }
        @Override public void onTurnChanged(Player nextPlayer) {}
        @Override public void onStrokeTaken(Player player, int strokesThisHole) {}
        @Override public void onWaterPenalty(Player player) { penalties++; }
        @Override public void onBallInHole(Player player, int strokesThisHole) {}
        @Override public void onHoleFinished(Hole hole) {}
        @Override public void onCourseFinished(List<Player> finalStandings) { standings = finalStandings; }
    };

    @BeforeEach
    void clearLeaderboard() {
        new File(System.getProperty("user.home"), ".lanrivio18/leaderboard.csv").delete();
    }

    private GameController start(Hole... holes) {
        SoundManager sound = new SoundManager();
        sound.setEnabled(false);
        GameController game = new GameController(Arrays.asList(ann, bob), Arrays.asList(holes),
                sound, new ScoreManager(), listener);
        // Starts the first hole, whose onHoleStarted records Ann as its first player.
        game.startNewGame();
        return game;
    }

    private static Hole plainHole(int number) {
        // Tee at x 100 and cup at x 300 on the same row, 200 units apart; the water test returns
        // the ball to x 100.
        return new LevelBuilder(number, "Plat", 2, 100, 100, 300, 100).build();
    }

    /** Strike towards +x and run the loop until that ball stops. */
    private static void shoot(GameController game, double power) {
        Ball ball = game.getCurrentPlayer().getBall();
        game.applyStroke(1, 0, power);
        // Capped at 3000 steps so a ball that never stops cannot hang the test.
        for (int i = 0; i < 3000 && ball.isMoving(); i++) {
            game.update(1.0 / 60.0);
        }
    }

    /** Strike just hard enough to reach the cup from where the ball lies. */
    private static void holeOut(GameController game) {
        Ball ball = game.getCurrentPlayer().getBall();
        // Power grows with distance: from the tee, 200 units away, it is 1.7 × 200 + 15 = 355.
        shoot(game, 1.7 * ball.position.distanceTo(game.getCurrentHole().cupPosition) + 15);
        assertTrue(ball.inHole);
    }

    @Test
    void firstPlayerRotatesWithEachHole() {
        GameController game = start(plainHole(1), plainHole(2));
        holeOut(game);
        holeOut(game);
        // The second hole opens with Bob, so the first player rotates each hole.
        game.proceedToNextHole();
        assertEquals(Arrays.asList(ann, bob), firstPlayers);
        assertSame(bob, game.getCurrentPlayer());
    }

    @Test
    void waterCostsAPenaltyStroke() {
        // The water spans x 150 to 200 across the ball's row; the stroke plus one penalty make 2,
        // and the ball goes back to its starting point at x 100.
        GameController game = start(new LevelBuilder(1, "Eau", 2, 100, 100, 300, 100)
                .water(150, 50, 50, 100).build());
        shoot(game, 300);
        assertEquals(2, ann.getStrokes(0));
        assertEquals(1, penalties);
        assertEquals(100, ann.getBall().position.x);
        assertSame(bob, game.getCurrentPlayer());
    }

    @Test
    void playerWhoHoledOutIsSkipped() {
        GameController game = start(plainHole(1));
        holeOut(game);
        // This is Bob's stroke; once his ball stops, Ann has holed out, so the turn comes back to
        // Bob.
        shoot(game, 30);
        assertSame(bob, game.getCurrentPlayer());
        assertFalse(bob.getBall().inHole);
    }

    @Test
    void lastHoleSortsTheStandingsAndSavesTheWinner() {
        GameController game = start(plainHole(1));
        // Ann's weak first stroke leaves her short, so Bob holes out in one and Ann in two.
        shoot(game, 30);
        holeOut(game);
        holeOut(game);
        assertTrue(game.isGameOver());
        assertEquals(Arrays.asList(bob, ann), standings);
        List<ScoreEntry> saved = new ScoreManager().loadLeaderboard();
        // Only the winner is saved, with their total.
        assertEquals(1, saved.size());
        assertEquals("Bob", saved.get(0).playerName);
        assertEquals(1, saved.get(0).totalStrokes);
    }

    @Test
    void noStrokeWhileTheBallMovesOrBetweenHoles() {
        GameController game = start(plainHole(1), plainHole(2));
        game.applyStroke(1, 0, 100);
        // shoot's own applyStroke is refused while Ann's ball rolls, but its loop still runs until
        // that ball stops.
        shoot(game, 100);          // refused: Ann's ball is still rolling
        assertEquals(1, ann.getStrokes(0));
        holeOut(game);
        holeOut(game);
        // With both balls in, the hole is over but not yet left, so shooting is blocked and the
        // next applyStroke changes no count.
        assertFalse(game.canShoot());
        game.applyStroke(1, 0, 100);
        assertEquals(2, ann.getStrokes(0));
        assertEquals(1, bob.getStrokes(0));
    }
}
