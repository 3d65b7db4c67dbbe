/*
 * Checks the game end to end by building a real GameFrame, clicking its buttons by label text and
 * feeding mouse strokes to the PlayScreen. Every test body runs through onEdt, so Swing work
 * happens on the event thread and a failed assertion inside it reaches JUnit unwrapped. The
 * visible child of the content pane counts as the current screen, and lookups walk the component
 * tree below it or the frame. No timer is waited on: settle steps the controller by hand at 1/60 s
 * until the played ball stops.
 */
package com.lanrivio.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanrivio.game.GameController;
import com.lanrivio.model.Ball;
import com.lanrivio.model.Hole;
import com.lanrivio.model.Player;
import com.lanrivio.theme.ThemeManager;
import com.lanrivio.ui.FinalScoreboardScreen;
import com.lanrivio.ui.HoleSummaryScreen;
import com.lanrivio.ui.MenuScreen;
import com.lanrivio.ui.PauseScreen;
import com.lanrivio.ui.PlayScreen;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * One test per job of the game, driving a real {@link GameFrame} through its
 * buttons, its Navigator calls and mouse strokes on the play screen.
 * Everything runs on the Swing thread, the game loop advanced by hand.
 */
class GameFrameTest {

    private GameFrame frame;

    @BeforeEach
    void clearLeaderboard() {
        // The leaderboard sits in the user's home directory and outlives each run, so it is
        // removed first; the menu and winner assertions expect it empty, and delete just returns
        // false when there is no file.
        new File(System.getProperty("user.home"), ".lanrivio18/leaderboard.csv").delete();
    }

    @Test
    void startOpensTheMenu() throws Throwable {
        onEdt(new Runnable() { public void run() {
            open();
            assertTrue(frame.isShowing());
            assertEquals("Mini-Golf 18 Trous", frame.getTitle());
            assertEquals(900, frame.getContentPane().getWidth());
            assertEquals(560, frame.getContentPane().getHeight());
            assertTrue(visibleScreen() instanceof MenuScreen);
            // The menu opens with two name fields.
            assertEquals(2, fields().size());
            assertNotNull(find(frame, "Meilleurs scores"));
            assertNotNull(find(frame, "Aucune partie termin\u00e9e pour l'instant."));
            close();
        }});
    }

    @Test
    void playersAreAddedUpToFourAndEmptyNamesFallBack() throws Throwable {
        onEdt(new Runnable() { public void run() {
            open();
            // From two fields, three clicks could reach five, so getting four shows the cap; one
            // more click also leaves four.
            for (int i = 0; i < 3; i++) click("+ Ajouter un joueur");
            assertEquals(4, fields().size());
            click("+ Ajouter un joueur");
            assertEquals(4, fields().size());
            // Clicks the first remove button found on the menu, dropping one row.
            click("\u00D7");
            assertEquals(3, fields().size());
            fields().get(0).setText("Ann");
            // A blank name is replaced by the default for its position, so the second player
            // becomes Joueur 2.
            fields().get(1).setText("  ");
            click("Jouer !");
            List<Player> players = frame.getController().getPlayers();
            assertEquals(3, players.size());
            assertEquals("Ann", players.get(0).getName());
            assertEquals("Joueur 2", players.get(1).getName());
            // The untouched third field still gets the colour for the third slot.
            assertEquals(new Color(0xF2C744), players.get(2).getColor());
            assertTrue(visibleScreen() instanceof PlayScreen);
            close();
        }});
    }

    @Test
    void aStrokeMovesTheBallAndPassesTheTurn() throws Throwable {
        onEdt(new Runnable() { public void run() {
            open();
            click("Jouer !");
            GameController game = frame.getController();
            assertEquals("Ligne Droite", game.getCurrentHole().name);
            Player first = game.getCurrentPlayer();
            Ball ball = first.getBall();
            double startX = ball.position.x;
            // The stroke counts as soon as the mouse is released, before the ball has stopped.
            putt(ball, 50, 0);
            assertEquals(1, first.getStrokes(0));
            settle();
            assertTrue(ball.position.x > startX + 100);
            // The turn passes only after settle lets the ball stop.
            assertEquals("Joueur 2", game.getCurrentPlayer().getName());
            close();
        }});
    }

    @Test
    void holeSummaryShowsEveryScoreThenNextHole() throws Throwable {
        onEdt(new Runnable() { public void run() {
            open();
            click("Jouer !");
            holeOut();
            holeOut();
            assertTrue(visibleScreen() instanceof HoleSummaryScreen);
            JLabel score = find(frame, "1 coups (-1)   \u2014 total: 1");
            assertNotNull(score);
            // A preferred width larger than the actual width would mean the label text is
            // truncated.
            assertTrue(score.getPreferredSize().width <= score.getWidth(), "total cut off");
            click("Trou suivant");
            assertTrue(visibleScreen() instanceof PlayScreen);
            assertEquals(2, frame.getController().getCurrentHole().number);
            // The second hole starts with the second player, as the first player rotates each
            // hole.
            assertEquals("Joueur 2", frame.getController().getCurrentPlayer().getName());
            close();
        }});
    }

    @Test
    void pauseResumesAsItWasOrRestartsTheHole() throws Throwable {
        onEdt(new Runnable() { public void run() {
            open();
            click("Jouer !");
            Ball ball = frame.getController().getCurrentPlayer().getBall();
            putt(ball, 40, 0);
            settle();
            double x = ball.position.x;
            click("Pause");
            assertTrue(visibleScreen() instanceof PauseScreen);
            click("Reprendre");
            assertTrue(visibleScreen() instanceof PlayScreen);
            assertEquals(x, ball.position.x);
            click("Pause");
            click("Recommencer ce trou");
            assertTrue(visibleScreen() instanceof PlayScreen);
            Hole hole = frame.getController().getCurrentHole();
            assertEquals(hole.teePosition.x, ball.position.x);
            assertEquals(hole.teePosition.y, ball.position.y);
            click("Pause");
            click("Menu principal");
            assertTrue(visibleScreen() instanceof MenuScreen);
            close();
        }});
    }

    @Test
    void finalScoreboardNamesTheWinnerWhoJoinsTheLeaderboard() throws Throwable {
        onEdt(new Runnable() { public void run() {
            open();
            fields().get(0).setText("Ann");
            fields().get(1).setText("Bob");
            click("Jouer !");
            GameController game = frame.getController();
            // Ann misses once on the first hole, then everyone holes out in one.
            putt(game.getCurrentPlayer().getBall(), 8, 0);
            settle();
            // After Ann's short putt the turn passes to Bob, so the first holeOut sinks Bob in one
            // and the second sinks Ann on her second stroke.
            holeOut();
            holeOut();
            // The other seventeen holes take one stroke each, giving Bob 18 and Ann 19.
            for (int hole = 2; hole <= 18; hole++) {
                click("Trou suivant");
                holeOut();
                holeOut();
            }
            assertTrue(visibleScreen() instanceof FinalScoreboardScreen);
            assertNotNull(find(frame, "Vainqueur : Bob avec 18 coups"));
            // Rows are sorted best first; column 0 holds the name, column 1 the first hole's
            // strokes as text and column 19 the total as an Integer.
            JTable table = descendants(frame, JTable.class).get(0);
            assertEquals("Bob", table.getValueAt(0, 0));
            assertEquals("1", table.getValueAt(0, 1));
            assertEquals("2", table.getValueAt(1, 1));
            assertEquals(19, table.getValueAt(1, 19));
            click("Nouvelle partie");
            assertTrue(visibleScreen() instanceof MenuScreen);
            // The winner appears first on the menu's leaderboard.
            assertNotNull(find(frame, "1. Bob \u2014 18 coups"));
            close();
            // A fresh frame reads the leaderboard back from the file, showing the result was
            // saved.
            open();
            assertNotNull(find(frame, "1. Bob \u2014 18 coups"));
            close();
        }});
    }

    @Test
    void themeRestylesEveryScreenAndIsRemembered() throws Throwable {
        onEdt(new Runnable() { public void run() {
            open();
            ThemeManager themes = frame.getThemeManager();
            // The stored theme may be either one from earlier runs, so the test clicks whichever
            // button switches away from it.
            boolean wasDark = themes.isDark();
            click(wasDark ? "Clair" : "Sombre");
            assertEquals(!wasDark, themes.isDark());
            // Every screen, hidden ones included, takes the new window background.
            for (Component screen : frame.getContentPane().getComponents()) {
                assertEquals(themes.getCurrent().windowBackground(), screen.getBackground());
            }
            // A new ThemeManager reads the choice back, so the theme is persisted.
            assertEquals(!wasDark, new ThemeManager().isDark());
            frame.pauseGame();
            // The pause screen's own toggle, whose label starts with Passer en, switches back and
            // persists too.
            click("Passer en");
            assertEquals(wasDark, themes.isDark());
            assertEquals(wasDark, new ThemeManager().isDark());
            close();
        }});
    }

    // ---- Helpers ---------------------------------------------------------

    private void open() {
        frame = new GameFrame();
        frame.setVisible(true);
    }

    private void close() {
        frame.goToMenu();
        frame.dispose();
    }

    /**
     * Takes the first visible child of the content pane as the current screen, or null when none
     * is visible.
     */
    private Component visibleScreen() {
        for (Component c : frame.getContentPane().getComponents()) {
            if (c.isVisible()) return c;
        }
        return null;
    }

    private List<JTextField> fields() {
        return descendants(visibleScreen(), JTextField.class);
    }

    private void click(String text) {
        // Searches only the visible screen, so buttons with the same text on hidden screens are
        // not hit; the first button whose text contains the substring wins, and doClick(0) fires
        // it with no press delay.
        for (AbstractButton b : descendants(visibleScreen(), AbstractButton.class)) {
            if (b.getText().contains(text)) {
                b.doClick(0);
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** Press on the ball, drag back by (dx, dy), release: the ball goes the other way. */
    private void putt(Ball ball, double dx, double dy) {
        PlayScreen play = descendants(frame, PlayScreen.class).get(0);
        // The release point lies (dx, dy) behind the ball, rounded to whole pixels; e.g. a ball at
        // x 200 with dx 50 is released at x 150 and sent towards +x.
        int x = (int) Math.round(ball.position.x - dx), y = (int) Math.round(ball.position.y - dy);
        mouse(play, MouseEvent.MOUSE_PRESSED, (int) ball.position.x, (int) ball.position.y);
        mouse(play, MouseEvent.MOUSE_DRAGGED, x, y);
        mouse(play, MouseEvent.MOUSE_RELEASED, x, y);
    }

    private static void mouse(Component target, int id, int x, int y) {
        // Each event is dispatched straight to the panel with button 1 held and a click count of
        // one, so its mouse handling runs before this call returns.
        target.dispatchEvent(new MouseEvent(target, id, System.currentTimeMillis(),
                MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
    }

    /** Run the game loop until the ball that was played stops. */
    private void settle() {
        GameController game = frame.getController();
        // At most 3000 steps of 1/60 s, i.e. 50 simulated seconds, so a ball that never stops ends
        // the loop instead of hanging the test; the current player stays the one who played until
        // the ball stops.
        for (int i = 0; i < 3000 && game.getCurrentPlayer().getBall().isMoving(); i++) {
            game.update(1.0 / 60.0);
        }
    }

    /** The current player putts in from just left of the cup. */
    private void holeOut() {
        GameController game = frame.getController();
        Ball ball = game.getCurrentPlayer().getBall();
        Hole hole = game.getCurrentHole();
        // Placing the ball 20 left of the cup and dragging 15 left sends it along +x towards the
        // cup, a stroke the assertion expects to sink it.
        ball.placeAt(hole.cupPosition.x - 20, hole.cupPosition.y);
        putt(ball, 15, 0);
        settle();
        assertTrue(ball.inHole);
    }

    private static JLabel find(Container root, String text) {
        for (JLabel label : descendants(root, JLabel.class)) {
            if (label.getText() != null && label.getText().contains(text)) return label;
        }
        return null;
    }

    private static <T> List<T> descendants(Component root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        // The root itself is included, then children are walked depth first in component order.
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof Container) {
            for (Component child : ((Container) root).getComponents()) {
                found.addAll(descendants(child, type));
            }
        }
        return found;
    }

    private static void onEdt(Runnable body) throws Throwable {
        try {
            SwingUtilities.invokeAndWait(body);
        } catch (InvocationTargetException e) {
            // invokeAndWait wraps anything the body throws in InvocationTargetException;
            // rethrowing the cause makes an AssertionError report as a normal test failure.
            throw e.getCause();
        }
    }
}
