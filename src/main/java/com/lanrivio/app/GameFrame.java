/*
 * Holds the five screens (menu, play, pause, hole summary, final scoreboard) in one card layout
 * and serves as the navigator they call to switch between them. One theme, sound and score manager
 * live as long as the window, while each call to startGame builds a new controller on a fresh full
 * course, with the play screen as its listener. Leaving for the menu or pause stops the play
 * screen's loop, and every move back to the play card restarts it.
 */
package com.lanrivio.app;

import com.lanrivio.audio.SoundManager;
import com.lanrivio.game.GameController;
import com.lanrivio.level.CourseFactory;
import com.lanrivio.model.Hole;
import com.lanrivio.model.Player;
import com.lanrivio.score.ScoreManager;
import com.lanrivio.theme.ThemeManager;
import com.lanrivio.ui.FinalScoreboardScreen;
import com.lanrivio.ui.HoleSummaryScreen;
import com.lanrivio.ui.MenuScreen;
import com.lanrivio.ui.Navigator;
import com.lanrivio.ui.PauseScreen;
import com.lanrivio.ui.PlayScreen;

import java.awt.CardLayout;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Fenetre principale de l'application.
 *
 * <p>Contient un {@link CardLayout} qui gere les differents ecrans :
 * menu principal, jeu, pause, resume de trou et tableau de scores final.
 * Implemente {@link Navigator} pour que les ecrans puissent declencher les
 * transitions necessaires.</p>
 */
public class GameFrame extends JFrame implements Navigator {
    /**
     * These names link each screen added in the constructor to later show calls, so every pair
     * must match.
     */
    private static final String CARD_MENU = "MENU";
    private static final String CARD_PLAY = "PLAY";
    private static final String CARD_PAUSE = "PAUSE";
    private static final String CARD_HOLE_SUMMARY = "HOLE_SUMMARY";
    private static final String CARD_FINAL = "FINAL";

    // Gestionnaires partages
    private final ThemeManager themeManager = new ThemeManager();
    private final SoundManager soundManager = new SoundManager();
    private final ScoreManager scoreManager = new ScoreManager();

    // Controleur de partie courant (peut etre reinitialise a chaque nouvelle partie)
    private GameController controller;

    // Mise en page par cartes
    private final CardLayout cardLayout = new CardLayout();
    private final JPanel root = new JPanel(cardLayout);

    // Ecrans
    private final MenuScreen menuScreen;
    private final PlayScreen playScreen;
    private final PauseScreen pauseScreen;
    private final HoleSummaryScreen holeSummaryScreen;
    private final FinalScoreboardScreen finalScoreboardScreen;

    public GameFrame() {
        super("Mini-Golf 18 Trous");
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setResizable(false);

        // Each screen gets this frame as its navigator. They are all added before pack, so the
        // window takes its size from the largest card.
        menuScreen = new MenuScreen(this);
        playScreen = new PlayScreen(this);
        pauseScreen = new PauseScreen(this);
        holeSummaryScreen = new HoleSummaryScreen(this);
        finalScoreboardScreen = new FinalScoreboardScreen(this);

        root.add(menuScreen, CARD_MENU);
        root.add(playScreen, CARD_PLAY);
        root.add(pauseScreen, CARD_PAUSE);
        root.add(holeSummaryScreen, CARD_HOLE_SUMMARY);
        root.add(finalScoreboardScreen, CARD_FINAL);

        setContentPane(root);
        pack();
        setLocationRelativeTo(null);

        cardLayout.show(root, CARD_MENU);
    }

    // -------------------------------------------------------------------------
    // Navigator
    // -------------------------------------------------------------------------

    @Override
    public void goToMenu() {
        // Stopping the loop keeps frames from running behind the menu, and the refresh shows any
        // winner that finishCourse has just recorded.
        playScreen.stopLoop();
        menuScreen.refreshLeaderboard();
        cardLayout.show(root, CARD_MENU);
    }

    @Override
    public void startGame(List<Player> players) {
        // A new course and controller replace any earlier game. The controller is given to the
        // play screen before startNewGame, because setupHole notifies that screen of the first
        // hole and turn at once.
        List<Hole> course = CourseFactory.createFullCourse();
        controller = new GameController(players, course, soundManager, scoreManager, playScreen);
        playScreen.setController(controller);
        controller.startNewGame();
        cardLayout.show(root, CARD_PLAY);
        playScreen.startLoop();
    }

    @Override
    public void pauseGame() {
        playScreen.stopLoop();
        cardLayout.show(root, CARD_PAUSE);
    }

    @Override
    public void resumeGame() {
        cardLayout.show(root, CARD_PLAY);
        playScreen.startLoop();
    }

    @Override
    public void restartCurrentHole() {
        // Guards against a call made before any game has started.
        if (controller != null) {
            controller.restartCurrentHole();
        }
        cardLayout.show(root, CARD_PLAY);
        playScreen.startLoop();
    }

    @Override
    public void showHoleSummary() {
        // The refresh comes first so the card shows the hole's results and not stale data.
        holeSummaryScreen.refresh();
        cardLayout.show(root, CARD_HOLE_SUMMARY);
    }

    @Override
    public void nextHoleFromSummary() {
        if (controller != null) {
            // proceedToNextHole does nothing once the game is over or on the last hole, so the
            // play card then shows the same hole again.
            controller.proceedToNextHole();
        }
        cardLayout.show(root, CARD_PLAY);
        playScreen.startLoop();
    }

    @Override
    public void showFinalScoreboard() {
        finalScoreboardScreen.refresh();
        cardLayout.show(root, CARD_FINAL);
    }

    @Override
    public void quitToDesktop() {
        // Ends the whole JVM at once, with nothing else closed first.
        System.exit(0);
    }

    @Override
    public GameController getController() {
        // Null until the first startGame.
        return controller;
    }

    @Override
    public ThemeManager getThemeManager() {
        return themeManager;
    }

    @Override
    public SoundManager getSoundManager() {
        return soundManager;
    }

    @Override
    public ScoreManager getScoreManager() {
        return scoreManager;
    }
}
