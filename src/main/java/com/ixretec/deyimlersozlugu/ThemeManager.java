package com.ixretec.deyimlersozlugu;

/**
 * The colour themes the user can pick in SettingsActivity, stored there as "selected_theme".
 */
public class ThemeManager {

    private static final int[] THEMES = {
            R.style.BlueGrayTheme, R.style.BlueTheme, R.style.BrownTheme, R.style.CyanTheme,
            R.style.DarkBlueTheme, R.style.DarkRedTheme, R.style.DarkYellowTheme, R.style.GrayTheme,
            R.style.GreenTheme, R.style.LimeTheme, R.style.OrangeTheme, R.style.PinkTheme,
            R.style.PurpleTheme, R.style.RedTheme, R.style.TealTheme
    };

    private ThemeManager() {}

    public static int getThemeCount() {
        return THEMES.length;
    }

    /** Any index outside the list gives the first theme. */
    public static int getThemeRes(int index) {
        return index >= 0 && index < THEMES.length ? THEMES[index] : THEMES[0];
    }
}
