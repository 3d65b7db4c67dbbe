package com.lanrivio.game;

import com.lanrivio.audio.SoundManager;
import com.lanrivio.model.Ball;
import com.lanrivio.model.Hole;
import com.lanrivio.model.Player;
import com.lanrivio.model.Windmill;
import com.lanrivio.physics.PhysicsEngine;
import com.lanrivio.score.ScoreManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Orchestrateur de la partie : gere la boucle de tour par tour, les transitions
 * entre trous, la fin de partie et les notifications vers la couche interface.
 *
 * <p>Le controleur conserve tout l'etat "global" (liste des joueurs, parcours,
 * joueur courant). Les classes d'interface ne font qu'appeler ses methodes
 * publiques et s'abonner a ses evenements via {@link GameListener}.</p>
 */
public class GameController {
    private final List<Player> players;
    private final List<Hole> course;
    private final PhysicsEngine physics = new PhysicsEngine();
    private final SoundManager sound;
    private final ScoreManager scoreManager;
    private final GameListener listener;

    // Indice du trou actuellement en cours (0-based).
    private int currentHoleIndex = 0;
    // Ordre de passage des joueurs pour le trou en cours.
    private List<Player> turnOrder = new ArrayList<>();
    private int turnPointer = 0;
    // Indique si une balle a ete frappee et peut etre en mouvement.
    private boolean ballWasMoving = false;
    // Drapeau de pause servant a bloquer les frappes pendant la transition entre trous.
    private boolean holeTransitionPending = false;
    private boolean gameOver = false;

    /**
     * The lists are kept as given, not copied.
     */
    public GameController(List<Player> players, List<Hole> course, SoundManager sound,
                          ScoreManager scoreManager, GameListener listener) {
        this.players = players;
        this.course = course;
        this.sound = sound;
        this.scoreManager = scoreManager;
        this.listener = listener;
    }

    public void startNewGame() {
        for (Player p : players) {
            p.resetForNewGame();
        }
        currentHoleIndex = 0;
        gameOver = false;
        setupHole(currentHoleIndex);
    }

    private void setupHole(int index) {
        // The index must be valid for the course; an empty course throws here.
        Hole hole = course.get(index);
        for (Player p : players) {
            Ball b = p.getBall();
            b.placeAt(hole.teePosition.x, hole.teePosition.y);
            b.active = true;
            p.setFinished(index, false);
        }
        turnOrder = new ArrayList<>(players);
        // Decale l'ordre du tour selon l'indice du trou.
        int rotate = index % Math.max(1, players.size());
        Collections.rotate(turnOrder, -rotate);
        turnPointer = 0;
        holeTransitionPending = false;
        ballWasMoving = false;
        // Fired after all state is reset, so getCurrentPlayer is valid for listeners.
        listener.onHoleStarted(hole, getCurrentPlayer());
        listener.onTurnChanged(getCurrentPlayer());
    }

    public void restartCurrentHole() {
        setupHole(currentHoleIndex);
    }

    public Hole getCurrentHole() {
        return course.get(currentHoleIndex);
    }

    public int getCurrentHoleIndex() {
        return currentHoleIndex;
    }

    public int getHoleCount() {
        return course.size();
    }

    public Player getCurrentPlayer() {
        // turnPointer indexes turnOrder, not players.
        return turnOrder.get(turnPointer);
    }

    public List<Player> getPlayers() {
        return players;
    }

    public boolean isGameOver() {
        return gameOver;
    }

    /**
     * Renvoie {@code true} si le joueur courant peut frapper la balle
     * (balle immobile, pas de transition, partie non terminee).
     */
    public boolean canShoot() {
        if (gameOver || holeTransitionPending) {
            return false;
        }
        Player current = getCurrentPlayer();
        // A ball already in the hole cannot be struck again.
        return !current.getBall().isMoving() && !current.getBall().inHole;
    }

    public void applyStroke(double dirX, double dirY, double power) {
        if (!canShoot()) {
            return;
        }
        Player current = getCurrentPlayer();
        Ball ball = current.getBall();
        ball.markStrokeStart();
        ball.velocity.x = dirX * power;
        ball.velocity.y = dirY * power;
        current.addStroke(currentHoleIndex);
        sound.playHit();
        listener.onStrokeTaken(current, current.getStrokes(currentHoleIndex));
        ballWasMoving = true;
    }

    /**
     * Met a jour les elements du trou et la balle du joueur courant.
     *
     * @param dtSeconds duree ecoulee depuis la frame precedente en secondes.
     */
    public void update(double dtSeconds) {
        // While a transition is pending, the windmills freeze as well.
        if (gameOver || holeTransitionPending) {
            return;
        }
        Hole hole = getCurrentHole();

        // Met a jour les elements mobiles du trou (moulins, etc.) avant la physique.
        for (Windmill wm : hole.windmills) {
            wm.update(dtSeconds);
        }

        // Mis a jour de la physique de la balle active.
        Player current = getCurrentPlayer();
        Ball ball = current.getBall();
        // The turn advances only when a ball that was moving at the start of this call stops
        // during it.
        if (!ball.isMoving()) {
            return;
        }

        physics.update(hole, ball, dtSeconds, new PhysicsEngine.Listener() {
            @Override
            public void onWallBounce(double x, double y) {
                sound.playBounce();
            }

            @Override
            public void onWaterHazard(Ball b) {
                sound.playWaterSplash();
                // The splash adds a penalty stroke on top of the stroke already counted.
                current.addStroke(currentHoleIndex);
                listener.onWaterPenalty(current);
            }

            @Override
            public void onHoleIn(Ball b) {
                sound.playHoleIn();
                current.setFinished(currentHoleIndex, true);
                listener.onBallInHole(current, current.getStrokes(currentHoleIndex));
            }
        });

        if (!ball.isMoving()) {
            // La balle s'est arretee : decide du joueur suivant ou de la fin du trou.
            advanceTurnOrFinishHole();
        }
    }

    private void advanceTurnOrFinishHole() {
        // Cherche un joueur qui n'a pas encore termine ce trou.
        for (int i = 1; i <= turnOrder.size(); i++) {
            int candidate = (turnPointer + i) % turnOrder.size();
            Player p = turnOrder.get(candidate);
            if (!p.isFinished(currentHoleIndex)) {
                turnPointer = candidate;
                listener.onTurnChanged(p);
                return;
            }
        }
        // Tous les joueurs ont termine le trou : on execute la transition.
        finishHole();
    }

    private void finishHole() {
        // Blocks update and canShoot until setupHole clears the flag.
        holeTransitionPending = true;
        listener.onHoleFinished(getCurrentHole());
        // Si c'etait le dernier trou, on signale la fin de partie.
        if (currentHoleIndex >= course.size() - 1) {
            finishCourse();
        }
    }

    /**
     * Passe au trou suivant, s'il en reste un et que la partie n'est pas terminee.
     */
    public void proceedToNextHole() {
        if (gameOver) {
            return;
        }
        // On the last hole nothing advances, and the transition flag stays set.
        if (currentHoleIndex < course.size() - 1) {
            currentHoleIndex++;
            setupHole(currentHoleIndex);
        }
    }

    private void finishCourse() {
        gameOver = true;
        List<Player> standings = new ArrayList<>(players);
        // Collections.sort is stable, so among tied totals the earliest in players order wins.
        Collections.sort(standings, new Comparator<Player>() {
            @Override
            public int compare(Player a, Player b) {
                return Integer.compare(a.getTotalStrokes(), b.getTotalStrokes());
            }
        });
        // Only the winner is recorded. With no players nothing is saved, but onCourseFinished
        // still fires.
        if (!standings.isEmpty()) {
            Player winner = standings.get(0);
            scoreManager.addResult(winner.getName(), winner.getTotalStrokes());
        }
        listener.onCourseFinished(standings);
    }
}
