// Stand-in for PlaceholderAPI, written for the console host: only what the plug-in calls.
package me.clip.placeholderapi;

import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.OfflinePlayer;

/**
 * Knows the one placeholder %player_name%.
 */
public final class PlaceholderAPI {

    private PlaceholderAPI() {
    }

    public static String setPlaceholders(final OfflinePlayer player, final String text) {
        return text.replace("%player_name%", player.getName());
    }

    public static List<String> setPlaceholders(final OfflinePlayer player, final List<String> text) {
        return text.stream().map(line -> setPlaceholders(player, line)).collect(Collectors.toList());
    }

}
