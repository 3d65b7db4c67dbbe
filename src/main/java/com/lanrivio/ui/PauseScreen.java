/*
 * Shows the pause menu as a centered column of five buttons, each of which only calls the
 * Navigator or the theme manager: resume, restart the hole, toggle the theme, return to the main
 * menu, or quit. The screen keeps no game state of its own. applyTheme runs at construction and on
 * each theme change, recoloring every component and resetting the theme button's label from
 * isDark.
 */
package com.lanrivio.ui;

import com.lanrivio.theme.Theme;
import com.lanrivio.theme.ThemeListener;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The pause menu. Each button simply asks the Navigator to do something;
 * the screen itself does not know how the other screens work.
 */
public class PauseScreen extends JPanel implements ThemeListener {

    private final Navigator navigator;
    private final JLabel titleLabel;
    private final JButton resumeButton;
    private final JButton restartHoleButton;
    private final JButton menuButton;
    private final JButton quitButton;
    private final JButton themeButton;

    public PauseScreen(Navigator navigator) {
        this.navigator = navigator;
        setLayout(null);
        setPreferredSize(new Dimension(900, 560));

        titleLabel = new JLabel("PAUSE", SwingConstants.CENTER);
        titleLabel.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 36));
        titleLabel.setBounds(0, 120, 900, 50);
        add(titleLabel);

        // Buttons are 260x46, and bx=(900-260)/2=320 centers them horizontally.
        int bw = 260;
        int bh = 46;
        int bx = (900 - bw) / 2;
        // Each button advances y by 60, so the five buttons start at 220, 280, 340, 400 and 460,
        // and the last one ends at 506.
        int y = 220;

        resumeButton = UiUtils.createButton("\u25B6 Reprendre", navigator.getThemeManager().getCurrent());
        resumeButton.setBounds(bx, y, bw, bh);
        resumeButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                navigator.resumeGame();
            }
        });
        add(resumeButton);
        y += 60;

        restartHoleButton = UiUtils.createButton("\u21BA Recommencer ce trou", navigator.getThemeManager().getCurrent());
        restartHoleButton.setBounds(bx, y, bw, bh);
        restartHoleButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                navigator.restartCurrentHole();
            }
        });
        add(restartHoleButton);
        y += 60;

        themeButton = UiUtils.createButton("Th\u00e8me", navigator.getThemeManager().getCurrent());
        themeButton.setBounds(bx, y, bw, bh);
        themeButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The button's label is updated in applyTheme, not here.
                navigator.getThemeManager().toggle();
            }
        });
        add(themeButton);
        y += 60;

        menuButton = UiUtils.createButton("Menu principal", navigator.getThemeManager().getCurrent());
        menuButton.setBounds(bx, y, bw, bh);
        menuButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                navigator.goToMenu();
            }
        });
        add(menuButton);
        y += 60;

        quitButton = UiUtils.createButton("Quitter", navigator.getThemeManager().getCurrent());
        quitButton.setBounds(bx, y, bw, bh);
        quitButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                navigator.quitToDesktop();
            }
        });
        add(quitButton);

        navigator.getThemeManager().addListener(this);
        applyTheme(navigator.getThemeManager().getCurrent());
    }

    @Override
    public void onThemeChanged(Theme theme) {
        applyTheme(theme);
    }

    private void applyTheme(Theme theme) {
        setBackground(theme.windowBackground());
        titleLabel.setForeground(theme.textPrimary());
        // The label names the theme the button switches to, based on the current isDark state.
        themeButton.setText(navigator.getThemeManager().isDark() ? "\u2600 Passer en clair" : "\uD83C\uDF19 Passer en sombre");
        UiUtils.applyButtonTheme(resumeButton, theme);
        UiUtils.applyButtonTheme(restartHoleButton, theme);
        UiUtils.applyButtonTheme(menuButton, theme);
        UiUtils.applyButtonTheme(quitButton, theme);
        UiUtils.applyButtonTheme(themeButton, theme);
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        Theme theme = navigator.getThemeManager().getCurrent();
        g2.setColor(theme.windowBackground());
        g2.fillRect(0, 0, getWidth(), getHeight());
        g2.setColor(theme.panelBorder());
        // The frame spans x 290 to 610 and y 95 to 520, enclosing the title at y=120 and the
        // buttons from x=320 to 580 and from y=220 to 506.
        g2.drawRoundRect(290, 95, 320, 425, 18, 18);
    }
}
