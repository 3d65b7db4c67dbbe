package com.lanrivio.ui;

import com.lanrivio.theme.Theme;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JButton;

/**
 * Small helpers shared by the screens: themed buttons and colour tweaks.
 */
public final class UiUtils {

    private UiUtils() {}

    /** A button in the theme's button colours. */
    public static JButton createButton(String text, Theme theme) {
        JButton button = new JButton(text);
        button.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 15));
        button.setFocusPainted(false);
        applyButtonTheme(button, theme);
        return button;
    }

    /** Recolours a button when the theme changes. */
    public static void applyButtonTheme(JButton button, Theme theme) {
        button.setBackground(theme.buttonBackground());
        button.setForeground(theme.buttonText());
    }

    /** The same colour with the given alpha (0-255). */
    public static Color withAlpha(Color color, int alpha) {
        return new Color(color.getRed(), color.getGreen(), color.getBlue(), alpha);
    }
}
