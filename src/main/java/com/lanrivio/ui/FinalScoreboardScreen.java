/*
 * Shows the end-of-game standings and a per-hole breakdown for every player. refresh copies the
 * controller's player list and sorts it by ascending total strokes. It names the first player as
 * winner and rebuilds the table model with a name column, one column per hole and a total column.
 * Until refresh runs, the constructor leaves the table empty and the winner label blank. Theme
 * colors are applied at construction, on each theme-change callback and again at the end of
 * refresh. The two buttons hand control back to the Navigator's menu or quit actions.
 */
package com.lanrivio.ui;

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
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Shows the final standings: total strokes per player, plus a per-hole
 * breakdown in a small table.
 */
public class FinalScoreboardScreen extends JPanel implements ThemeListener {

    /**
     * Supplies the game controller for scores, the theme manager for colors, and the menu and quit
     * actions.
     */
    private final Navigator navigator;
    private final JLabel titleLabel;
    private final JLabel winnerLabel;
    private final JTable table;
    private final DefaultTableModel model;
    private final JScrollPane scrollPane;
    private final JButton newGameButton;
    private final JButton quitButton;

    public FinalScoreboardScreen(Navigator navigator) {
        this.navigator = navigator;
        // With a null layout, every child keeps the absolute bounds set below, inside the 900x560
        // preferred size, and nothing reflows if the panel is resized.
        setLayout(null);
        setPreferredSize(new Dimension(900, 560));

        titleLabel = new JLabel("Partie termin\u00e9e !", SwingConstants.CENTER);
        titleLabel.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 30));
        titleLabel.setBounds(0, 18, 900, 40);
        add(titleLabel);

        winnerLabel = new JLabel("", SwingConstants.CENTER);
        winnerLabel.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 17));
        winnerLabel.setBounds(0, 58, 900, 26);
        add(winnerLabel);

        model = new DefaultTableModel();
        table = new JTable(model);
        // Disabling the table stops cell selection and editing, so it only displays scores.
        table.setEnabled(false);
        table.setRowHeight(24);
        table.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
        table.getTableHeader().setFont(new Font(Font.SANS_SERIF, Font.BOLD, 12));
        scrollPane = new JScrollPane(table);
        scrollPane.setBounds(40, 95, 820, 380);
        add(scrollPane);

        newGameButton = UiUtils.createButton("Nouvelle partie", navigator.getThemeManager().getCurrent());
        newGameButton.setBounds(220, 490, 210, 44);
        newGameButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                navigator.goToMenu();
            }
        });
        add(newGameButton);

        quitButton = UiUtils.createButton("Quitter", navigator.getThemeManager().getCurrent());
        quitButton.setBounds(470, 490, 210, 44);
        quitButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                navigator.quitToDesktop();
            }
        });
        add(quitButton);

        // Registering routes later theme switches to onThemeChanged, and the direct call covers
        // the theme already current at construction.
        navigator.getThemeManager().addListener(this);
        applyTheme(navigator.getThemeManager().getCurrent());
    }

    public void refresh() {
        List<Player> players = navigator.getController().getPlayers();
        // Sorting a new list leaves the list object returned by the controller in its own order.
        List<Player> standings = new ArrayList<Player>(players);
        // Ascending order puts the fewest strokes first, so index 0 is the winner.
        // Collections.sort is stable, so tied players keep the controller's order and the earliest
        // tied player is named.
        Collections.sort(standings, new Comparator<Player>() {
            @Override
            public int compare(Player a, Player b) {
                return Integer.compare(a.getTotalStrokes(), b.getTotalStrokes());
            }
        });

        // With no players, the winner label keeps whatever text it already had.
        if (!standings.isEmpty()) {
            winnerLabel.setText("\uD83C\uDFC6 Vainqueur : " + standings.get(0).getName()
                    + " avec " + standings.get(0).getTotalStrokes() + " coups");
        }

        // Build the per-hole breakdown table.
        int holeCount = navigator.getController().getHoleCount();
        // Two extra slots hold the name and total columns, so 18 holes give 20 columns: "Joueur",
        // "1" to "18", "Total".
        String[] columns = new String[holeCount + 2];
        columns[0] = "Joueur";
        for (int i = 0; i < holeCount; i++) {
            columns[i + 1] = String.valueOf(i + 1);
        }
        columns[holeCount + 1] = "Total";
        // Replacing the identifiers redefines the columns, and setRowCount(0) drops the rows left
        // from an earlier refresh before new ones are added.
        model.setColumnIdentifiers(columns);
        model.setRowCount(0);

        for (Player p : standings) {
            Object[] row = new Object[holeCount + 2];
            row[0] = p.getName();
            for (int i = 0; i < holeCount; i++) {
                int strokes = p.getStrokes(i);
                // A count of 0 for a hole is shown as "-" rather than as a score.
                row[i + 1] = strokes == 0 ? "-" : String.valueOf(strokes);
            }
            // The total is stored as an Integer, while the per-hole cells are Strings.
            row[holeCount + 1] = p.getTotalStrokes();
            model.addRow(row);
        }

        // Changing the column identifiers makes JTable rebuild its columns by default, so the
        // widths are set again on each refresh: 110 for the name column and 34 for the others.
        for (int i = 0; i < table.getColumnCount(); i++) {
            table.getColumnModel().getColumn(i).setPreferredWidth(i == 0 ? 110 : 34);
        }

        applyTheme(navigator.getThemeManager().getCurrent());
    }

    @Override
    public void onThemeChanged(Theme theme) {
        applyTheme(theme);
    }

    /**
     * Recolors the panel, both labels, the table body and grid, the header and both buttons, then
     * repaints.
     */
    private void applyTheme(Theme theme) {
        setBackground(theme.windowBackground());
        titleLabel.setForeground(theme.textPrimary());
        winnerLabel.setForeground(theme.hudAccent());
        table.setBackground(theme.panelBackground());
        table.setForeground(theme.textPrimary());
        table.setGridColor(theme.panelBorder());
        table.getTableHeader().setBackground(theme.scoreboardHeader());
        table.getTableHeader().setForeground(theme.buttonText());
        UiUtils.applyButtonTheme(newGameButton, theme);
        UiUtils.applyButtonTheme(quitButton, theme);
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // Paints the theme's window background over the whole panel after the default painting, so
        // the fill follows the current theme even between applyTheme calls.
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        Theme theme = navigator.getThemeManager().getCurrent();
        g2.setColor(theme.windowBackground());
        g2.fillRect(0, 0, getWidth(), getHeight());
    }
}
