/*
 * Builds the start menu: editable player-name rows, a theme toggle, a start button and a
 * leaderboard read from the score manager. nameFields holds the rows in player order.
 * layoutPlayerRows rebuilds the row panel from that list after each add or remove. onStartClicked
 * turns the list into Players, with the color and fallback name chosen by row index, and passes
 * them to the Navigator. applyTheme runs at construction and on each theme change, and it also
 * relays out the rows and reloads the leaderboard.
 */
package com.lanrivio.ui;

import com.lanrivio.model.Player;
import com.lanrivio.score.ScoreEntry;
import com.lanrivio.theme.Theme;
import com.lanrivio.theme.ThemeListener;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * The main menu: player name entry (up to 4), a theme toggle and the best
 * scores. On clicking "Jouer", it hands the player list to the Navigator.
 *
 * This class assembles the menu UI but delegates the actual navigation to
 * the Navigator. It also themes every component it owns.
 */
public class MenuScreen extends JPanel implements ThemeListener {

    /**
     * Indexed by row position: row i's swatch and Player both use PLAYER_COLORS[i], so removing a
     * row shifts the colors of later rows. Its four entries bound the number of rows.
     */
    private static final Color[] PLAYER_COLORS = {
        new Color(0xE53935),   // red
        new Color(0x2E6FE0),   // blue
        new Color(0xF2C744),   // yellow
        new Color(0xFFFFFF),   // white
    };

    /**
     * Also indexed by position: used as the text of a newly added row and as the name when a row
     * is left blank.
     */
    private static final String[] DEFAULT_NAMES =
            {"Joueur 1", "Joueur 2", "Joueur 3", "Joueur 4"};

    private final Navigator navigator;

    /**
     * The text fields are reused across relayouts, so typed names survive adds, removals and theme
     * changes.
     */
    private final List<JTextField> nameFields = new ArrayList<JTextField>();
    private final JPanel playerListPanel;
    private final JButton addPlayerButton;
    private final JButton startButton;
    private final JButton themeButton;
    private final JLabel titleLabel;
    private final JLabel subtitleLabel;
    private final JLabel leaderboardTitle;
    private final JPanel leaderboardBox;

    public MenuScreen(Navigator navigator) {
        this.navigator = navigator;
        setLayout(null);
        setPreferredSize(new Dimension(900, 560));

        // ---- Title --------------------------------------------------------
        titleLabel = new JLabel("MINI-GOLF 18 TROUS", SwingConstants.CENTER);
        titleLabel.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 34));
        titleLabel.setBounds(0, 35, 900, 45);
        add(titleLabel);

        subtitleLabel = new JLabel("Un parcours complet, jusqu'\u00e0 4 joueurs en local",
                SwingConstants.CENTER);
        subtitleLabel.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 15));
        subtitleLabel.setBounds(0, 80, 900, 25);
        add(subtitleLabel);

        // ---- Player name entry -------------------------------------------
        playerListPanel = new JPanel(null);
        playerListPanel.setOpaque(false);
        playerListPanel.setBounds(90, 140, 460, 220);
        add(playerListPanel);

        addPlayerButton = UiUtils.createButton("+ Ajouter un joueur", navigator.getThemeManager().getCurrent());
        addPlayerButton.setBounds(90, 370, 220, 40);
        addPlayerButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The limit of 4 matches both arrays. The new row gets the default for its
                // position, so with two rows the added one is "Joueur 3".
                if (nameFields.size() < 4) {
                    // addPlayerRow only creates and registers the field, so layoutPlayerRows must
                    // follow to position and color it.
                    addPlayerRow(DEFAULT_NAMES[nameFields.size()]);
                    layoutPlayerRows();
                }
            }
        });
        add(addPlayerButton);

        startButton = UiUtils.createButton("Jouer !", navigator.getThemeManager().getCurrent());
        startButton.setBounds(90, 460, 220, 48);
        startButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onStartClicked();
            }
        });
        add(startButton);

        themeButton = UiUtils.createButton("Th\u00e8me", navigator.getThemeManager().getCurrent());
        themeButton.setBounds(710, 20, 150, 34);
        themeButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The button's label is set in applyTheme from isDark, not here.
                navigator.getThemeManager().toggle();
            }
        });
        add(themeButton);

        // ---- Leaderboard --------------------------------------------------
        leaderboardTitle = new JLabel("Meilleurs scores");
        leaderboardTitle.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 18));
        leaderboardTitle.setBounds(600, 140, 220, 25);
        add(leaderboardTitle);

        leaderboardBox = new JPanel();
        leaderboardBox.setOpaque(false);
        leaderboardBox.setLayout(null);
        leaderboardBox.setBounds(600, 170, 230, 300);
        add(leaderboardBox);

        // Seed the form with two player rows.
        addPlayerRow(DEFAULT_NAMES[0]);
        addPlayerRow(DEFAULT_NAMES[1]);
        layoutPlayerRows();

        // The initial applyTheme also performs the first leaderboard load, since applyTheme calls
        // refreshLeaderboard.
        navigator.getThemeManager().addListener(this);
        applyTheme(navigator.getThemeManager().getCurrent());
    }

    public void refreshLeaderboard() {
        leaderboardBox.removeAll();
        // Entries are reloaded on every call and ranked 1, 2, 3 in the order returned. The count
        // is not capped, so in the 300-pixel box the 13th row, at y=288, is partly cut off.
        List<ScoreEntry> entries = navigator.getScoreManager().loadLeaderboard();
        Theme theme = navigator.getThemeManager().getCurrent();
        // An empty result shows a single italic placeholder line instead of ranks.
        if (entries.isEmpty()) {
            JLabel empty = new JLabel("Aucune partie termin\u00e9e pour l'instant.");
            empty.setForeground(theme.textSecondary());
            empty.setFont(new Font(Font.SANS_SERIF, Font.ITALIC, 13));
            empty.setBounds(0, 0, 230, 20);
            leaderboardBox.add(empty);
        } else {
            int y = 0;
            int rank = 1;
            for (ScoreEntry entry : entries) {
                JLabel label = new JLabel(rank + ". " + entry.playerName
                        + " \u2014 " + entry.totalStrokes + " coups");
                label.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 13));
                label.setForeground(theme.textPrimary());
                label.setBounds(0, y, 230, 20);
                leaderboardBox.add(label);
                y += 24;
                rank++;
            }
        }
        leaderboardBox.revalidate();
        leaderboardBox.repaint();
    }

    // ---- Player row management ---------------------------------------

    private void addPlayerRow(String defaultName) {
        // The field has no bounds or theme colors until layoutPlayerRows runs.
        JTextField field = new JTextField(defaultName);
        field.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 15));
        nameFields.add(field);
        playerListPanel.add(field);
    }

    private void layoutPlayerRows() {
        // Everything is removed and re-added: fields are reused, while swatches and remove buttons
        // are created anew each pass.
        playerListPanel.removeAll();
        int y = 0;
        Theme theme = navigator.getThemeManager().getCurrent();
        for (int i = 0; i < nameFields.size(); i++) {
            // The captured index is valid because every removal triggers a full relayout, which
            // rebinds each button to its row's current position.
            final int index = i;
            JTextField field = nameFields.get(i);
            field.setBounds(80, y, 300, 34);
            field.setBackground(theme.panelBackground());
            field.setForeground(theme.textPrimary());
            playerListPanel.add(field);

            JPanel swatch = new JPanel();
            swatch.setBackground(PLAYER_COLORS[i]);
            swatch.setBounds(30, y + 5, 24, 24);
            playerListPanel.add(swatch);

            // Remove buttons appear only with two or more rows, so at least one player always
            // remains.
            if (nameFields.size() > 1) {
                JButton remove = new JButton("\u00D7");
                remove.setMargin(new Insets(0, 6, 0, 6));
                remove.setBounds(390, y, 34, 34);
                remove.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // remove(int) removes by position, and the relayout then shifts later rows
                        // up by one slot.
                        nameFields.remove(index);
                        layoutPlayerRows();
                    }
                });
                playerListPanel.add(remove);
            }
            // A 44-pixel step over 34-pixel fields: four rows start at 0, 44, 88 and 132 and end
            // by 166 inside the 220-pixel panel.
            y += 44;
        }
        playerListPanel.revalidate();
        playerListPanel.repaint();
    }

    // ---- Start button ------------------------------------------------

    private void onStartClicked() {
        // Names are trimmed, and a blank field falls back to its positional default, so a cleared
        // second row becomes "Joueur 2". Each Player is built with its row's color and the
        // constant 18.
        List<Player> players = new ArrayList<Player>();
        for (int i = 0; i < nameFields.size(); i++) {
            String name = nameFields.get(i).getText().trim();
            if (name.isEmpty()) {
                name = DEFAULT_NAMES[i];
            }
            players.add(new Player(name, PLAYER_COLORS[i], 18));
        }
        // The click sound plays before the Navigator switches to the game.
        navigator.getSoundManager().playMenuClick();
        navigator.startGame(players);
    }

    // ---- Theming ------------------------------------------------------

    @Override
    public void onThemeChanged(Theme theme) {
        applyTheme(theme);
    }

    private void applyTheme(Theme theme) {
        setBackground(theme.windowBackground());
        titleLabel.setForeground(theme.textPrimary());
        subtitleLabel.setForeground(theme.textSecondary());
        leaderboardTitle.setForeground(theme.textPrimary());
        UiUtils.applyButtonTheme(addPlayerButton, theme);
        UiUtils.applyButtonTheme(startButton, theme);
        UiUtils.applyButtonTheme(themeButton, theme);
        // The label names the theme the button switches to: "Clair" while dark, "Sombre" while
        // light.
        themeButton.setText(navigator.getThemeManager().isDark() ? "\u2600 Clair" : "\uD83C\uDF19 Sombre");
        layoutPlayerRows();   // reapply field colors + refresh remove buttons
        refreshLeaderboard(); // reapply leaderboard label colors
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
        // The two rounded frames surround the player-entry area and the leaderboard area.
        g2.setColor(theme.panelBorder());
        g2.drawRoundRect(60, 130, 500, 240, 18, 18);
        g2.drawRoundRect(580, 130, 260, 350, 18, 18);
    }
}
