// Stand-in for the maker's library (net.velvato.phoenix.api), written for the console host: only what the plug-in calls.
package net.velvato.phoenix.api.utils;

/**
 * Chat formats.
 */
public final class F {

    private F() {
    }

    public static String main(final String prefix, final String message) {
        return "§9" + prefix + "> §7" + message;
    }

}
