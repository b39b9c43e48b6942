// Stand-in for the maker's library (net.velvato.phoenix.api), written for the console host: only what the plug-in calls.
package net.velvato.phoenix.api.utils;

public final class UtilMath {

    private UtilMath() {
    }

    public static boolean isInt(final String text) {
        try {
            Integer.parseInt(text);
            return true;
        } catch (final NumberFormatException e) {
            return false;
        }
    }

    public static boolean isDouble(final String text) {
        try {
            Double.parseDouble(text);
            return true;
        } catch (final NumberFormatException | NullPointerException e) {
            return false;
        }
    }

}
