package com.lanrivio.ui;

import com.lanrivio.audio.SoundManager;
import com.lanrivio.game.GameController;
import com.lanrivio.model.Player;
import com.lanrivio.score.ScoreManager;
import com.lanrivio.theme.ThemeManager;

import java.util.List;

/**
 * The navigation contract between the application window and the screens,
 * which only ever ask it to move between states.
 */
public interface Navigator {

    void goToMenu();

    void startGame(List<Player> players);

    void pauseGame();

    void resumeGame();

    void restartCurrentHole();

    void showHoleSummary();

    void nextHoleFromSummary();

    void showFinalScoreboard();

    void quitToDesktop();

    /**
     * Shared services. Screens read the theme manager through these at construction, on theme
     * changes and on every paint.
     */
    GameController getController();

    ThemeManager getThemeManager();

    SoundManager getSoundManager();

    ScoreManager getScoreManager();
}
