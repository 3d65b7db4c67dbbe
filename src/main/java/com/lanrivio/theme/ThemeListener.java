package com.lanrivio.theme;

/** Observer interface for theme-change events. */
public interface ThemeListener {
    /**
     * Called after the current theme is switched and saved. It fires even when the theme did not
     * actually change.
     */
    void onThemeChanged(Theme newTheme);
}
