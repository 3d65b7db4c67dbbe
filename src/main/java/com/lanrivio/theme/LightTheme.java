/*
 * Supplies the light palette for the Theme contract, with the same getters as DarkTheme. Every
 * getter creates a new Color on each call, except buttonText, which returns the shared Color.WHITE
 * constant. Color is immutable, so callers may hold returned values, but two calls give distinct
 * objects.
 */
package com.lanrivio.theme;

import java.awt.Color;

/**
 * Light colour palette.
 */
public class LightTheme implements Theme {

    /**
     * A literal name that differs from DarkTheme's, so the active palette can be told apart by
     * this string.
     */
    @Override public String getName() { return "Clair"; }

    // World
    @Override public Color windowBackground() { return new Color(0xEFEFEA); }
    @Override public Color fairway()           { return new Color(0x6FBF6A); }
    @Override public Color fairwayStripe()     { return new Color(0x66B562); }

    @Override public Color wallFill()          { return new Color(0xB05A2E); }
    @Override public Color wallEdge()          { return new Color(0x7A3B1B); }

    @Override public Color sand()              { return new Color(0xE8D08A); }
    @Override public Color sandEdge()          { return new Color(0xC9AE64); }

    @Override public Color water()             { return new Color(0x4A9BD1); }
    @Override public Color waterEdge()         { return new Color(0x357FB0); }

    @Override public Color boostZone()         { return new Color(0xF2C744); }
    @Override public Color boostArrow()        { return new Color(0x8A5A00); }

    /**
     * Unlike DarkTheme, the cup is a freshly built Color rather than the shared Color.BLACK
     * constant.
     */
    @Override public Color cup()               { return new Color(0x111111); }
    @Override public Color cupRim()            { return new Color(0x333333); }

    @Override public Color flagPole()          { return new Color(0xDDDDDD); }
    @Override public Color flagCloth()         { return new Color(0xE23B3B); }

    @Override public Color windmillBody()      { return new Color(0xF5F1E6); }
    @Override public Color windmillBlade()     { return new Color(0xD84343); }

    @Override public Color ballOutline()       { return new Color(0x222222); }
    @Override public Color aimLine()           { return new Color(0xFFFFFF); }
    /**
     * Identical to DarkTheme's power-bar colours, so the power meter does not change with the
     * palette.
     */
    @Override public Color powerBarLow()       { return new Color(0x4CAF50); }
    @Override public Color powerBarHigh()      { return new Color(0xE53935); }

    // HUD
    @Override public Color hudBackground()     { return new Color(255, 255, 255, 210); }
    /**
     * Opaque text drawn over the HUD background above, which uses alpha 210 out of 255 and so is
     * partly transparent.
     */
    @Override public Color hudText()           { return new Color(0x1B1B1B); }
    @Override public Color hudAccent()         { return new Color(0x1E7A34); }
    @Override public Color hudSubtext()        { return new Color(0x555555); }

    // Panels
    @Override public Color panelBackground()   { return new Color(0xFAFAF7); }
    @Override public Color panelBorder()       { return new Color(0xD5D2C6); }

    @Override public Color textPrimary()       { return new Color(0x1B1B1B); }
    @Override public Color textSecondary()     { return new Color(0x5A5A5A); }

    // Buttons
    @Override public Color buttonBackground()  { return new Color(0x1E7A34); }
    /**
     * The hover shade is kept apart from buttonBackground, whose RGB value is reused by
     * scoreboardHeader, hudAccent and accent.
     */
    @Override public Color buttonHover()       { return new Color(0x25923F); }
    @Override public Color buttonText()        { return Color.WHITE; }

    // Scoreboard
    @Override public Color scoreboardHeader()  { return new Color(0x1E7A34); }
    @Override public Color scoreboardRowAlt()  { return new Color(0xF0EFE8); }

    /**
     * Same RGB value as hudAccent, buttonBackground and scoreboardHeader, so all four share one
     * shade in this palette.
     */
    @Override public Color accent()            { return new Color(0x1E7A34); }
}
