package com.lanrivio.score;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Handles persistence of the top-score leaderboard in a
 * pipe-delimited text file ({@code ~/.lanrivio18/leaderboard.csv}).
 *
 * <p>Top 10 entries are kept, sorted ascending by total strokes.</p>
 */
public class ScoreManager {

    private static final int MAX_ENTRIES = 10;
    private final File scoreFile;

    public ScoreManager() {
        File dir = new File(System.getProperty("user.home", "."), ".lanrivio18");
        // The result of mkdirs is not checked. If the directory is missing, loading yields an
        // empty list and saving fails silently.
        if (!dir.exists()) dir.mkdirs();
        scoreFile = new File(dir, "leaderboard.csv");
    }

    /** Read all stored scores sorted by fewest strokes. */
    public List<ScoreEntry> loadLeaderboard() {
        List<ScoreEntry> entries = new ArrayList<ScoreEntry>();
        if (!scoreFile.exists()) return entries;

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(scoreFile));
            String line;
            while ((line = reader.readLine()) != null) {
                // Split at the last two pipes only: a player name may itself hold '|'.
                String[] parts = line.split("\\|(?=[^|]*(\\|[^|]*)?$)", 3);
                // Lines that do not split into three parts, such as blank ones, are skipped. A bad
                // stroke count drops only its own line.
                if (parts.length == 3) {
                    try {
                        entries.add(new ScoreEntry(parts[0], Integer.parseInt(parts[1]), parts[2]));
                    } catch (NumberFormatException ignored) { }
                }
            }
        } catch (Exception ignored) {
            // Read error — keep whatever entries were read so far
        } finally {
            closeQuietly(reader);
        }
        // Sorted after reading, so the file's line order does not matter.
        Collections.sort(entries);
        return entries;
    }

    /** Add a new result and persist. Keeps at most {@link #MAX_ENTRIES}. */
    public List<ScoreEntry> addResult(String playerName, int totalStrokes) {
        List<ScoreEntry> entries = loadLeaderboard();
        // The date is stored as text and never parsed back.
        String date = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        // The new entry is appended last. On a tie the stable sort keeps it below older scores,
        // making it the first one trimmed at the limit.
        entries.add(new ScoreEntry(playerName, totalStrokes, date));
        Collections.sort(entries);
        if (entries.size() > MAX_ENTRIES) {
            // Copies the first ten into a fresh list instead of keeping a view of the longer one.
            entries = new ArrayList<ScoreEntry>(entries.subList(0, MAX_ENTRIES));
        }
        save(entries);
        return entries;
    }

    private void save(List<ScoreEntry> entries) {
        PrintWriter writer = null;
        try {
            // false truncates the file, so every save rewrites the whole leaderboard.
            writer = new PrintWriter(new FileWriter(scoreFile, false));
            for (ScoreEntry e : entries) {
                // A name holding '|' reads back because loading splits at the last two pipes. A
                // name holding a line break splits into lines that are dropped.
                writer.println(e.playerName + "|" + e.totalStrokes + "|" + e.date);
            }
        } catch (Exception ignored) {
            // Silently ignore write errors
        } finally {
            closeQuietly(writer);
        }
    }

    /**
     * Only BufferedReader and PrintWriter are closed. Any other type is ignored.
     */
    private void closeQuietly(Object closeable) {
        if (closeable == null) return;
        try {
            if (closeable instanceof BufferedReader) ((BufferedReader) closeable).close();
            else if (closeable instanceof PrintWriter) ((PrintWriter) closeable).close();
        } catch (Exception e) { /* ignore */ }
    }
}
