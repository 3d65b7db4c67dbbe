/*
 * Holds one leaderboard row; its natural order sorts by total strokes ascending, so the best score
 * comes first.
 */
package com.lanrivio.score;

/** A single row on the leaderboard. */
public class ScoreEntry implements Comparable<ScoreEntry> {
    public final String playerName;
    public final int    totalStrokes;
    public final String date;

    public ScoreEntry(String playerName, int totalStrokes, String date) {
        this.playerName   = playerName;
        this.totalStrokes = totalStrokes;
        this.date         = date;
    }

    /**
     * Name and date are ignored, so equal stroke counts compare as zero.
     */
    @Override
    public int compareTo(ScoreEntry other) {
        return Integer.compare(this.totalStrokes, other.totalStrokes);
    }
}
