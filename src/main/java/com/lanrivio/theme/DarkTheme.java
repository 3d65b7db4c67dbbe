/*
 * Supplies the dark palette for the Theme contract. Each getter builds a new Color from a fixed
 * RGB value on every call, except cup and buttonText, which return the shared Color.BLACK and
 * Color.WHITE constants. Color is immutable, so callers may keep returned values, but nothing is
 * cached here.
 */
package com.lanrivio.theme;

import java.awt.Color;

/**
 * Dark colour palette.
 */
public class DarkTheme implements Theme {

    /**
     * A literal name that differs from LightTheme's, so the active palette can be told apart by
     * this string.
     */
    @Override public String getName() { return "Sombre"; }

    // World
    @Override public Color windowBackground() { return new Color(0x14171C); }
    @Override public Color fairway()           { return new Color(0x1F6B3A); }
    @Override public Color fairwayStripe()     { return new Color(0x1A5E32); }

    @Override public Color wallFill()          { return new Color(0x6B3A22); }
    @Override public Color wallEdge()          { return new Color(0x40200F); }

    @Override public Color sand()              { return new Color(0x8A754A); }
    @Override public Color sandEdge()          { return new Color(0x6A5A38); }

    @Override public Color water()             { return new Color(0x1E4D75); }
    @Override public Color waterEdge()         { return new Color(0x143453); }

    @Override public Color boostZone()         { return new Color(0xC79A2E); }
    @Override public Color boostArrow()        { return new Color(0x2A1E00); }

    /**
     * Returns a shared constant rather than a new instance, unlike the getters around it.
     */
    @Override public Color cup()               { return Color.BLACK; }
    @Override public Color cupRim()            { return new Color(0x444444); }

    @Override public Color flagPole()          { return new Color(0xAAAAAA); }
    @Override public Color flagCloth()         { return new Color(0xC93030); }

    @Override public Color windmillBody()      { return new Color(0x2A2E36); }
    @Override public Color windmillBlade()     { return new Color(0xB53232); }

    @Override public Color ballOutline()       { return new Color(0xEDEDED); }
    @Override public Color aimLine()           { return new Color(0xF2F2F2); }
    /**
     * Both power-bar ends match LightTheme exactly, so the power meter looks the same in either
     * palette.
     */
    @Override public Color powerBarLow()       { return new Color(0x4CAF50); }
    @Override public Color powerBarHigh()      { return new Color(0xE53935); }

    // HUD
    @Override public Color hudBackground()     { return new Color(20, 22, 26, 210); }
    /**
     * Opaque text drawn over the HUD background above, whose alpha of 210 out of 255 makes it
     * partly transparent.
     */
    @Override public Color hudText()           { return new Color(0xF0F0F0); }
    @Override public Color hudAccent()         { return new Color(0x4FD17B); }
    @Override public Color hudSubtext()        { return new Color(0xB6B6B6); }

    // Panels
    @Override public Color panelBackground()   { return new Color(0x1C2027); }
    @Override public Color panelBorder()       { return new Color(0x323844); }

    @Override public Color textPrimary()       { return new Color(0xF0F0F0); }
    @Override public Color textSecondary()     { return new Color(0xAAAAAA); }

    // Buttons
    @Override public Color buttonBackground()  { return new Color(0x2E7D46); }
    @Override public Color buttonHover()       { return new Color(0x379654); }
    @Override public Color buttonText()        { return Color.WHITE; }

    // Scoreboard
    @Override public Color scoreboardHeader()  { return new Color(0x2E7D46); }
    /**
     * The scoreboard header above repeats the buttonBackground value, so headers and buttons share
     * one shade.
     */
    @Override public Color scoreboardRowAlt()  { return new Color(0x22262E); }

    /**
     * Same RGB value as hudAccent, so the general accent and the HUD accent match in this palette.
     */
    @Override public Color accent()            { return new Color(0x4FD17B); }
}
