/*
 * Shows each player's result for the hole the controller currently points at. refresh reads that
 * hole and its index, then rebuilds one row per player in resultsPanel. Each row shows strokes,
 * the difference from par and the running total up to that hole. The rows are correct only while
 * the controller has not yet moved on, so refresh must run before the next button asks the
 * Navigator to advance. Theme changes recolor the background, title and button. Row labels take
 * their colors when refresh builds them.
 */
package com.lanrivio.ui;

import com.lanrivio.model.Hole;
import com.lanrivio.model.Player;
import com.lanrivio.theme.Theme;
import com.lanrivio.theme.ThemeListener;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Per-hole result summary: each player's strokes for the hole that was just
 * finished and their running total.
 */
public class HoleSummaryScreen extends JPanel implements ThemeListener {

    private final Navigator navigator;
    private final JLabel titleLabel;
    private final JPanel resultsPanel;
    private final JButton nextButton;

    public HoleSummaryScreen(Navigator navigator) {
        this.navigator = navigator;
        setLayout(null);
        setPreferredSize(new Dimension(900, 560));

        titleLabel = new JLabel("", SwingConstants.CENTER);
        titleLabel.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 28));
        titleLabel.setBounds(0, 90, 900, 40);
        add(titleLabel);

        // resultsPanel is transparent with a null layout, so the rounded frame painted by this
        // panel shows around the rows, and each row label is placed by coordinates.
        resultsPanel = new JPanel(null);
        resultsPanel.setOpaque(false);
        resultsPanel.setBounds(270, 170, 360, 230);
        add(resultsPanel);

        nextButton = UiUtils.createButton("Trou suivant \u2192", navigator.getThemeManager().getCurrent());
        nextButton.setBounds(340, 430, 220, 46);
        nextButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                navigator.nextHoleFromSummary();
            }
        });
        add(nextButton);

        navigator.getThemeManager().addListener(this);
        applyTheme(navigator.getThemeManager().getCurrent());
    }

    public void refresh() {
        Theme theme = navigator.getThemeManager().getCurrent();
        Hole hole = navigator.getController().getCurrentHole();
        int holeIdx = navigator.getController().getCurrentHoleIndex();

        // The title is blank until the first refresh.
        titleLabel.setText("Trou " + hole.number + " termin\u00e9 \u2014 " + hole.name);

        // Clearing first keeps the previous hole's rows from stacking under the new ones.
        resultsPanel.removeAll();
        int y = 0;
        List<Player> players = navigator.getController().getPlayers();
        for (Player p : players) {
            int strokes = p.getStrokes(holeIdx);
            // Example with par 3: 5 strokes gives diff 2, shown as "+2"; 2 strokes gives -1, shown
            // as "-1" by String.valueOf; 3 strokes shows "par".
            int diff = strokes - hole.par;
            String diffText = diff == 0 ? "par"
                    : (diff > 0 ? "+" + diff : String.valueOf(diff));

            JLabel dot = new JLabel("\u25CF");
            dot.setForeground(p.getColor());
            dot.setBounds(0, y, 20, 26);
            resultsPanel.add(dot);

            JLabel name = new JLabel(p.getName());
            name.setForeground(theme.textPrimary());
            name.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 15));
            name.setBounds(24, y, 110, 26);
            resultsPanel.add(name);

            JLabel score = new JLabel(strokes + " coups (" + diffText + ")"
                    + "   \u2014 total: " + p.getTotalStrokesUpTo(holeIdx));
            score.setForeground(theme.textSecondary());
            score.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 14));
            score.setBounds(140, y, 220, 26);
            resultsPanel.add(score);

            // Rows are 26 pixels tall with a 32-pixel step, so the 230-pixel panel fits rows
            // starting at y=0 through y=192.
            y += 32;
        }

        // Children were added after layout, so the panel is revalidated and repainted to show
        // them.
        resultsPanel.revalidate();
        resultsPanel.repaint();
    }

    @Override
    public void onThemeChanged(Theme theme) {
        applyTheme(theme);
    }

    /**
     * Only the background, title and button are recolored here; the row labels keep the colors of
     * the theme current when refresh last ran.
     */
    private void applyTheme(Theme theme) {
        setBackground(theme.windowBackground());
        titleLabel.setForeground(theme.textPrimary());
        UiUtils.applyButtonTheme(nextButton, theme);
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
        // The frame at (250,150) and 400x260 encloses resultsPanel at (270,170) and 360x230.
        g2.drawRoundRect(250, 150, 400, 260, 18, 18);
    }
}
