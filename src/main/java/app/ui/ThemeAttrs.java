/*
 * Eight style attribute ids in a fixed order; final stops the array being reassigned but not its
 * elements being changed.
 */
package app.ui;

/**
 * Style attribute resource ids.
 */
public final class ThemeAttrs {
    public static final int[] themeAttrs = new int[]{
            2130968752,
            2130968753,
            2130968754,
            2130968874,
            2130968875,
            2130968876,
            2130968877,
            2130968933};
}
