package com.lanrivio.theme;

import java.util.ArrayList;
import java.util.List;
import java.util.prefs.Preferences;

/**
 * Owns the current {@link Theme} and the set of listeners notified
 * when it changes. The last choice is persisted via {@link Preferences}.
 */
public class ThemeManager {

    private static final String PREF_KEY = "theme";
    private static final String PREF_DARK = "dark";
    private static final String PREF_LIGHT = "light";

    private final Theme light = new LightTheme();
    private final Theme dark  = new DarkTheme();
    private Theme current;
    private final List<ThemeListener> listeners = new ArrayList<ThemeListener>();

    public ThemeManager() {
        Preferences prefs = Preferences.userNodeForPackage(ThemeManager.class);
        String saved = prefs.get(PREF_KEY, PREF_LIGHT);
        // Any stored value other than "dark", including a missing key, selects the light theme.
        current = PREF_DARK.equals(saved) ? dark : light;
    }

    public Theme getCurrent() { return current; }

    public boolean isDark() { return current == dark; }

    /** Flip between light and dark, persist, and notify listeners. */
    public void toggle() {
        setDark(!isDark());
    }

    public void setDark(boolean useDark) {
        current = useDark ? dark : light;
        // The preference is saved before listeners run. A listener that throws still leaves the
        // choice saved, but it stops later listeners from being notified.
        savePreference(useDark);
        fireChanged();
    }

    private void savePreference(boolean useDark) {
        try {
            Preferences prefs = Preferences.userNodeForPackage(ThemeManager.class);
            prefs.put(PREF_KEY, useDark ? PREF_DARK : PREF_LIGHT);
        } catch (Exception e) {
            // Persisting failures are ignored so the theme toggle never throws.
        }
    }

    /**
     * Duplicates are allowed, so a listener added twice is notified twice. remove drops one
     * occurrence.
     */
    public void addListener(ThemeListener l)    { listeners.add(l); }
    public void removeListener(ThemeListener l) { listeners.remove(l); }

    private void fireChanged() {
        // Iterates over a copy, so listeners may add or remove listeners during notification
        // without a ConcurrentModificationException.
        for (ThemeListener l : new ArrayList<ThemeListener>(listeners)) {
            l.onThemeChanged(current);
        }
    }
}
