/*
 * Checks the leaderboard file in the user's home directory: ten best results kept fewest first,
 * pipes in names preserved and unreadable lines dropped, each test starting from a deleted file.
 */
package com.lanrivio.score;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ScoreManagerTest {

    private final File file = new File(System.getProperty("user.home"), ".lanrivio18/leaderboard.csv");

    @BeforeEach
    void clearLeaderboard() {
        file.delete();
    }

    @Test
    void keepsTheTenBestFewestFirst() {
        ScoreManager scores = new ScoreManager();
        // Totals run from 60 down to 49, so P11 leads with 49 and the tenth kept is 58, dropping
        // 59 and 60.
        for (int i = 0; i < 12; i++) {
            scores.addResult("P" + i, 60 - i);
        }
        List<ScoreEntry> best = new ScoreManager().loadLeaderboard();
        assertEquals(10, best.size());
        assertEquals("P11", best.get(0).playerName);
        assertEquals(49, best.get(0).totalStrokes);
        assertEquals(58, best.get(9).totalStrokes);
    }

    @Test
    void keepsAWinnerWhoseNameHoldsAPipe() {
        // The file separates fields with pipes, as the lines written below show, yet a name
        // containing one must read back whole.
        new ScoreManager().addResult("Ann|Max", 40);
        List<ScoreEntry> entries = new ScoreManager().loadLeaderboard();
        assertEquals(1, entries.size());
        assertEquals("Ann|Max", entries.get(0).playerName);
        assertEquals(40, entries.get(0).totalStrokes);
    }

    @Test
    void skipsLinesThatCannotBeRead() throws IOException {
        ScoreManager scores = new ScoreManager();
        FileWriter writer = new FileWriter(file);
        // The first line has a non-numeric total and the second has no separators; both are
        // skipped and only Bob remains.
        writer.write("Ann|abc|01/01/2026\nnonsense\nBob|40|01/01/2026\n");
        writer.close();
        List<ScoreEntry> entries = scores.loadLeaderboard();
        assertEquals(1, entries.size());
        assertEquals("Bob", entries.get(0).playerName);
    }
}
