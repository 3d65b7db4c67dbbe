package com.lanrivio.game;

import com.lanrivio.model.Hole;
import com.lanrivio.model.Player;

import java.util.List;

/**
 * Ecouteur d'evenements notifie par le {@link GameController}.
 * Les ecrans s'y abonnent pour se rafraichir (panneaux de score, message de tour...).
 */
public interface GameListener {
    /**
     * Also fired on every hole restart, always immediately followed by onTurnChanged for the same
     * player.
     */
    void onHoleStarted(Hole hole, Player currentPlayer);

    void onTurnChanged(Player nextPlayer);

    /**
     * strokesThisHole already includes the stroke just taken.
     */
    void onStrokeTaken(Player player, int strokesThisHole);

    void onWaterPenalty(Player player);

    void onBallInHole(Player player, int strokesThisHole);

    void onHoleFinished(Hole hole);

    void onCourseFinished(List<Player> finalStandings);
}
