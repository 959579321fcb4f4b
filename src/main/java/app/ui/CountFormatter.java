/*
 * Formats an item count as plain, thousands or millions text.
 */
package app.ui;

/**
 * Pretty printing of item counts.
 */

public final class CountFormatter {
    public static String formatCount(int count) {
        // Integer division truncates before rounding, so 1234/100 = 12 gives "1.2k " and
        // 2500000/100000 = 25 gives "2.5M ".
        return count < 1000 ? count + " " :
                count < 1000000 ? Math.round((float) (count / 100)) / 10.0 + "k " :
                        Math.round((float) (count / 100000)) / 10.0 + "M ";
    }
}
