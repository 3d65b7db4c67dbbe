package com.lanrivio.theme;

import java.awt.Color;

/**
 * Colour palette contract used by renderers and UI components.
 * Implemented by {@link LightTheme} and {@link DarkTheme}; the active
 * one is available from {@link ThemeManager#getCurrent()}.
 */
public interface Theme {

    /**
     * Both implementations return a fixed label.
     */
    String getName();

    /* ---- World ---- */
    Color windowBackground();
    /**
     * Every colour role must be implemented by both palettes, since each theme class implements
     * this interface directly.
     */
    Color fairway();
    Color fairwayStripe();

    Color wallFill();
    Color wallEdge();

    Color sand();
    Color sandEdge();

    Color water();
    Color waterEdge();

    Color boostZone();
    Color boostArrow();

    Color cup();
    Color cupRim();

    Color flagPole();
    Color flagCloth();

    Color windmillBody();
    Color windmillBlade();

    Color ballOutline();
    Color aimLine();
    Color powerBarLow();
    Color powerBarHigh();

    /* ---- HUD ---- */
    Color hudBackground();
    Color hudText();
    Color hudAccent();
    Color hudSubtext();

    /* ---- Menus & dialogs ---- */
    Color panelBackground();
    Color panelBorder();

    Color textPrimary();
    Color textSecondary();

    Color buttonBackground();
    Color buttonHover();
    Color buttonText();

    /* ---- Scoreboard ---- */
    Color scoreboardHeader();
    Color scoreboardRowAlt();

    /* ---- Accents ---- */
    Color accent();
}
