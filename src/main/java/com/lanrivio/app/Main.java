package com.lanrivio.app;

import javax.swing.SwingUtilities;

/**
 * Point d'entree : ouvre la fenetre du jeu sur le thread Swing.
 */
public final class Main {

    public static void main(String[] args) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                new GameFrame().setVisible(true);
            }
        });
    }
}
